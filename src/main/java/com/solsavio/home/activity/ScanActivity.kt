/*
 * Starts a scan from the button and shows what the presenter reports: the decoded text in the
 * result view, or a toast when no valid code was found.
 */
package com.solsavio.home.activity

import contract.ScanContract
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.common.base.BaseActivity
import com.solsavio.home.databinding.ActivityScanBinding
import com.solsavio.home.presenter.ScanPresenter
import app.constants.RoutePaths

/** 扫码：从相册选择二维码图片 */
@Route(path = RoutePaths.HOME_SCAN)
class ScanActivity : BaseActivity<ActivityScanBinding>(), ScanContract.View {
    private val presenter by lazy { createPresenter(ScanPresenter::class.java) }

    override fun initListener() {
        binding.btnScan.setOnClickListener { presenter.startScan() }
    }

    override fun showResult(result: String) {
        binding.tvResult.text = result
    }

    override fun showError() = showToast("未识别到有效的二维码")
}
