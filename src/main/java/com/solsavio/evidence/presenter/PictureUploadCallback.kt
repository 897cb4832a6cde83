/*
 * Handles a picture picked on the picture screen: a non-empty local path opens that picture, and
 * otherwise the remote URL is downloaded under a generated name and the saved path is reported
 * back to the view.
 */
package com.solsavio.evidence.presenter

import android.text.TextUtils
import com.solsavio.base.utils.DateUtils
import com.solsavio.common.utils.helper.AccountHelper
import com.solsavio.media.utils.helper.PictureHelper
import contract.PictureContract
import java.util.UUID

class PictureUploadCallback : PictureContract.Presenter() {

    override fun onFileSelected(filePath: String?, fileUrl: String) {
        // A null or empty path means there is no local copy, so the URL is downloaded instead.
        if (TextUtils.isEmpty(filePath)) saveImage(fileUrl) else PictureHelper.openPicture(filePath)
    }

    override fun saveImage(fileUrl: String) {
        val date = DateUtils.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis())
        // The file name is userId_timestamp_uuid.jpg; the UUID keeps saves made within the same
        // second from colliding.
        PictureHelper.download(fileUrl, "${AccountHelper.getUserId()}_${date}_${UUID.randomUUID()}.jpg", object :
            PictureHelper.OnDownloadListener {
            override fun onDownloaded(filePath: String) {
                getView()?.onPictureSaved(filePath)
            }
        })
    }
}
