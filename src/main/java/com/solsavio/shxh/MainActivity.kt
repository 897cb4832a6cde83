package com.solsavio.shxh

import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.common.base.BaseActivity
import com.solsavio.evidence.fragment.EvidenceExtrasFragment
import com.solsavio.shxh.databinding.ActivityMainBinding

/**
 * 首页（启动页面）
 */
@Route(path = "/app/MainActivity")
class MainActivity : BaseActivity<ActivityMainBinding>() {
    override fun initView() {
        supportFragmentManager.beginTransaction().add(R.id.flContainer, EvidenceExtrasFragment()).commitNow()
    }
}
