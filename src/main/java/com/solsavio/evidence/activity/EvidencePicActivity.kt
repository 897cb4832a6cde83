/*
 * Displays or downloads one picture. The local path comes from the intent and is replaced by the
 * saved path, while the download URL stays fixed.
 */
package com.solsavio.evidence.activity

import android.graphics.BitmapFactory
import app.constants.IntentKeys
import com.alibaba.android.arouter.facade.annotation.Route
import com.solsavio.common.base.BaseActivity
import com.solsavio.evidence.databinding.ActivityEvidencePicBinding
import com.solsavio.evidence.presenter.PictureUploadCallback
import contract.PictureContract
import app.constants.RoutePaths

/**
 * 图片（filePath 本地路径，webUrl 下载地址）：查看或下载
 */
@Route(path = RoutePaths.EVIDENCE_PIC)
class EvidencePicActivity : BaseActivity<ActivityEvidencePicBinding>(), PictureContract.View {
    private val presenter by lazy { createPresenter(PictureUploadCallback::class.java) }
    private var filePath: String? = null
    /**
     * A missing extra becomes an empty string.
     */
    private val fileUrl by lazy { intent.getStringExtra(IntentKeys.WEB_URL_EXTRA).orEmpty() }

    override fun initData() {
        filePath = intent.getStringExtra(IntentKeys.FILE_PATH_EXTRA)
    }

    override fun initListener() {
        // Passes both the local path and the URL; before a save, the path is whatever the intent
        // carried, possibly null.
        binding.btnOpen.setOnClickListener { presenter.onFileSelected(filePath, fileUrl) }
        binding.btnSave.setOnClickListener { presenter.saveImage(fileUrl) }
    }

    override fun onPictureSaved(filePath: String) {
        this.filePath = filePath
        // BitmapFactory returns null for a file it cannot decode, which leaves the image view
        // empty.
        binding.ivPic.setImageBitmap(BitmapFactory.decodeFile(filePath))
        showToast("已保存：$filePath")
    }
}
