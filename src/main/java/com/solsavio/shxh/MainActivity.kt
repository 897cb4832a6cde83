package com.solsavio.shxh

import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.common.base.BaseActivity
import com.solsavio.shxh.databinding.ActivityMainBinding

/**
 * 首页（启动页面）
 */
@Route(path = "/app/MainActivity")
class MainActivity : BaseActivity<ActivityMainBinding>()
