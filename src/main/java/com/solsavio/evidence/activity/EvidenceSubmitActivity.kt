/*
 * Submits one file record passed in the intent and lets the user pick album files within the
 * record's time window. The presenter does the user check, the upload and the permission request.
 * It returns the album choice through setAlbumPaths.
 */
package com.solsavio.evidence.activity

import app.constants.IntentKeys
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.common.base.BaseActivity
import com.solsavio.common.imageloader.album.MediaBean
import com.solsavio.common.model.FileInfoModel
import com.solsavio.evidence.databinding.ActivityEvidenceSubmitBinding
import com.solsavio.evidence.presenter.EvidenceSubmitPresenter
import contract.EvidenceSubmitContract
import app.constants.RoutePaths

/**
 * 提交取证：传入的文件（bundleBean）提交并上传；从相册选取时间段内的文件
 */
@Route(path = RoutePaths.EVIDENCE_SUBMIT)
class EvidenceSubmitActivity : BaseActivity<ActivityEvidenceSubmitBinding>(), EvidenceSubmitContract.View {
    private val presenter by lazy { createPresenter(EvidenceSubmitPresenter::class.java) }
    /**
     * A missing extra yields an empty FileInfoModel, so the page still opens.
     */
    private val model by lazy { intent.getSerializableExtra(IntentKeys.BUNDLE_BEAN_EXTRA) as FileInfoModel? ?: FileInfoModel() }

    override fun initView() {
        // Zip records show the zip name and others show the file name; null parts print as empty.
        binding.tvFile.text = "${model.label ?: ""} ${(if (model.isZip) model.zipName else model.fileName) ?: ""}"
    }

    override fun initListener() {
        binding.btnSubmit.setOnClickListener { presenter.checkUserAndUpload(model) }
        binding.btnAlbum.setOnClickListener { presenter.requestPermissions(this, model.startTime, model.endTime) }
    }

    override fun setAlbumPaths(albumPaths: List<MediaBean>) {
        binding.tvPaths.text = albumPaths.joinToString("\n") { it.path }
    }
}
