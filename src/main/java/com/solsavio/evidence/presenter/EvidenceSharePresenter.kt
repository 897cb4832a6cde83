/*
 * Prepares an evidence record for sharing: it builds a QR code linking to the record by mappingId,
 * opens or watermarks a local copy of the record's file, and saves that file when no local path
 * exists yet. openFile and addWatermark both fall back to saveFile, whose result returns to the
 * view through onFileSaved.
 */
package com.solsavio.evidence.presenter

import android.net.Uri
import android.os.Looper
import android.text.TextUtils
import com.solsavio.base.utils.DateUtils
import com.solsavio.base.utils.MainThreadHandler
import com.solsavio.common.utils.formatSixDecimals
import com.solsavio.evidence.model.EvidenceDetailModel
import com.solsavio.media.utils.helper.PictureHelper
import contract.EvidenceShareContract

class EvidenceSharePresenter : EvidenceShareContract.Presenter() {

    /**
     * Only the URL string is built on this thread; the post in buildQrCodeAsync moves the QR
     * encoding onto the main looper.
     */
    override fun loadQrCode(mappingId: String) {
        Thread { buildQrCodeAsync(mappingId) }.start()
    }

    private fun buildQrCodeAsync(mappingId: String) {
        // Uri.encode escapes the id so characters such as a space or an ampersand cannot break the
        // query; for example, a b&c becomes a%20b%26c.
        val qrUrl = "https://evidence.example/sceneForensics/attestation-mobile?mappingId=" + Uri.encode(mappingId)
        MainThreadHandler(Looper.getMainLooper()).post { showQrCode(qrUrl) }
    }

    private fun showQrCode(qrUrl: String) {
        // The QR code bitmap (400px) is only built while a view is attached
        view?.showQrCode(qrcode.QrCodeEncoder.encode(qrUrl, 400))
    }

    override fun openFile(filePath: String?, bundle: EvidenceDetailModel?) {
        // TextUtils.isEmpty treats null and an empty string alike, so in both cases the file is
        // saved instead of opened.
        if (TextUtils.isEmpty(filePath)) {
            saveFile(bundle)
        } else {
            PictureHelper.openFile(filePath)
        }
    }

    override fun addWatermark(bundle: EvidenceDetailModel, sourcePath: String?) {
        if (TextUtils.isEmpty(sourcePath)) {
            saveFile(bundle)
        } else {
            // Reformats the start time from the dash-separated pattern into one with Chinese unit
            // labels; a null start time is passed as an empty string.
            val evidenceTime = DateUtils.convertDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                "yyyy年MM月dd日 HH时mm分ss秒",
                bundle.evidenceStartTime ?: ""
            )
            // A missing location is replaced with a fixed placeholder text.
            PictureHelper.addWatermark(
                sourcePath ?: "",
                bundle.mappingId ?: "",
                evidenceTime,
                "经度：" + (bundle.evidenceGpsLongitude?.formatSixDecimals()) + "  纬度：" + (bundle.evidenceGpsLatitude?.formatSixDecimals()),
                bundle.evidenceLocation ?: "未获取到地址"
            )
        }
    }

    override fun saveFile(bundle: EvidenceDetailModel?) {
        // A null bundle yields an empty URL and file name. The saved path reaches the view only if
        // a view is still attached.
        PictureHelper.saveFile(bundle?.fileUrl ?: "", bundle?.fileName ?: "", object : PictureHelper.OnSaveListener {
            override fun onSaved(filePath: String) {
                view?.onFileSaved(filePath)
            }
        })
    }
}
