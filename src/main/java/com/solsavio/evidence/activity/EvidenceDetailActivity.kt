/*
 * Shows a record's label, file name and hash, and loads its QR code from the mapping id. Open,
 * watermark and save go to the presenter, which reports back through showQrCode and onFileSaved.
 */
package com.solsavio.evidence.activity

import android.graphics.Bitmap
import app.constants.IntentKeys
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.common.base.BaseActivity
import com.solsavio.evidence.databinding.ActivityEvidenceDetailBinding
import com.solsavio.evidence.model.EvidenceDetailModel
import com.solsavio.evidence.presenter.EvidenceSharePresenter
import contract.EvidenceShareContract
import app.constants.RoutePaths

/**
 * 存证详情（bundleBean）：二维码、打开、加水印、保存
 */
@Route(path = RoutePaths.EVIDENCE_DETAIL)
class EvidenceDetailActivity : BaseActivity<ActivityEvidenceDetailBinding>(), EvidenceShareContract.View {
    private val presenter by lazy { createPresenter(EvidenceSharePresenter::class.java) }
    /**
     * as? gives null for a missing extra or one of another type, so every use below has to handle
     * null.
     */
    private val bundle by lazy { intent.getSerializableExtra(IntentKeys.BUNDLE_BEAN_EXTRA) as? EvidenceDetailModel }
    /**
     * Null until onFileSaved reports a path; open and watermark pass whatever it holds at the
     * time.
     */
    private var filePath: String? = null

    override fun initView() {
        binding.tvInfo.text = bundle?.run { "${label.orEmpty()}\n${fileName.orEmpty()}\n${fileHash.orEmpty()}" }
        presenter.loadQrCode(bundle?.mappingId.orEmpty())
    }

    override fun initListener() {
        binding.btnOpen.setOnClickListener { presenter.openFile(filePath, bundle) }
        // Skipped while there is no record.
        binding.btnWatermark.setOnClickListener { bundle?.let { presenter.addWatermark(it, filePath) } }
        binding.btnSave.setOnClickListener { presenter.saveFile(bundle) }
    }

    override fun showQrCode(bitmap: Bitmap) {
        binding.ivQr.setImageBitmap(bitmap)
    }

    override fun onFileSaved(filePath: String) {
        this.filePath = filePath
        showToast("已保存：$filePath")
    }
}
