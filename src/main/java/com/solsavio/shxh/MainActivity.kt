/*
 * Hosts the first screen by adding an EvidenceExtrasFragment into flContainer during initView.
 * commitNow attaches the fragment synchronously, before initView returns.
 */
package com.solsavio.shxh

import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.common.base.BaseActivity
import com.solsavio.evidence.fragment.EvidenceExtrasFragment
import com.solsavio.shxh.databinding.ActivityMainBinding
import app.constants.RoutePaths

/**
 * 首页（启动页面）
 */
@Route(path = RoutePaths.APP_MAIN)
class MainActivity : BaseActivity<ActivityMainBinding>() {
    override fun initView() {
        supportFragmentManager.beginTransaction().add(R.id.flContainer, EvidenceExtrasFragment()).commitNow()
    }
}
