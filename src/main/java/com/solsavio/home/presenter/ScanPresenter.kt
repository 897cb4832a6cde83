/*
 * Handles a QR scan: once camera and storage access is granted, the user picks an album image,
 * which is decoded on a background thread and posted back to the main looper. A decoded web URL
 * opens in a browser and the activity finishes. Any other text is parsed as JSON into ScanResult,
 * and its id is sent to a detail request. A parse error, an empty id, a null path and empty
 * decoder output all end in showError, while network failures go to doResponse.
 */
package com.solsavio.home.presenter

import contract.ScanContract
import android.os.Looper
import android.text.TextUtils
import android.util.Patterns
import com.solsavio.base.utils.MainThreadHandler
import com.solsavio.common.base.page.doResponse
import com.solsavio.common.bus.SchedulerHelper
import com.solsavio.common.http.repository.HttpParams
import com.solsavio.common.utils.BrowserOpener
import com.solsavio.home.model.ScanResult
import com.solsavio.home.subscribe.HomeSubscribe
import com.google.gson.Gson
import app.http.ApiSubscriber
import app.media.AlbumCallback
import app.media.AlbumPicker
import app.permission.PermissionCallback
import app.permission.PermissionRequest
import permission.Permissions
import qrcode.QrCodeDecoder

class ScanPresenter : ScanContract.Presenter() {
    /**
     * 开始扫码
     */
    override fun startScan() {
        // Camera and storage groups are requested together. The album opens only when granted is
        // true.
        PermissionRequest.Builder.from(activity())
            .request(object : PermissionCallback {
                override fun onResult(granted: Boolean) {
                    // When granted is false nothing happens, so the user sees no message.
                    if (granted) {
                        AlbumPicker.Builder.from(activity())
                            .setCallback(AlbumPathCallback(this@ScanPresenter))
                            .pick()
                    }
                }
            })
            .requestPermissions(
                arrayOf(Permissions.Groups.CAMERA, Permissions.Groups.STORAGE)
            )
    }

    /**
     * 解析返回结果
     */
    override fun onScanResult(result: String) {
        // The raw text is shown before any branching, so the view gets it even when parsing later
        // fails.
        view()?.showResult(" \n扫码结果:$result")
        // matches() requires the whole string to be a URL, so text with a URL embedded among other
        // characters falls through to the JSON branch.
        if (Patterns.WEB_URL.matcher(result).matches()) {
            context()?.let { BrowserOpener.open(it, result) }
            activity()?.finish()
            return
        }

        try {
            // Text that is not JSON, or does not fit ScanResult, throws here and is caught below;
            // a JSON object without an id gives a null id, which fetchById rejects.
            val scanResult = Gson().fromJson<ScanResult>(result, ScanResult::class.java)
            fetchById(scanResult.id)
        } catch (e: Exception) {
            view()?.showError()
        }
    }

    private fun fetchById(id: String?) {
        // isEmpty treats both null and a zero-length id as missing, so no request is sent for
        // either.
        if (TextUtils.isEmpty(id)) {
            view()?.showError()
            return
        }

        addSubscription(
            HomeSubscribe.instance.detail(HttpParams().append("id", id).params())
                .compose(SchedulerHelper.instance.transformer())
                .subscribeWith(object : ApiSubscriber<Any>() {
                    override fun onStart() {
                        super.onStart()
                        view()?.showLoading()
                    }

                    override fun onRequestFailed(e: Throwable?, message: String?) {
                        super.onRequestFailed(e, message)
                        // Request failures go to doResponse with the error message rather than to
                        // showError.
                        doResponse(message)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        view()?.hideLoading()
                    }

                    override fun onSuccess(result: Any?) {
                        super.onSuccess(result)
                        // A successful lookup closes the scan screen; the response body itself is
                        // not read.
                        activity()?.finish()
                    }
                })
        )
    }

    /**
     * 从相册中选择图片进行解析
     */
    private class AlbumPathCallback(private val presenter: ScanPresenter) : AlbumCallback {
        /**
         * A null path means no usable image came back, and it is reported as an error.
         */
        override fun onAlbumPicked(albumPath: String?) {
            if (albumPath == null) {
                presenter.view()?.showError()
                return
            }

            presenter.view()?.showLoading()
            // Decoding runs on a new plain thread so the main thread stays free. The nested class
            // is not inner, so it reaches the presenter only through the reference passed in.
            Thread { resolveAndPost(presenter, albumPath) }.start()
        }

        companion object {
            private fun resolveAndPost(presenter: ScanPresenter, filePath: String) {
                val result = QrCodeDecoder.decode(filePath)
                // Views may only be touched on the main thread, so the result is handed back to
                // the main looper.
                MainThreadHandler(Looper.getMainLooper()).post { dispatchResult(presenter, result) }
            }

            private fun dispatchResult(presenter: ScanPresenter, result: String?) {
                presenter.view()?.hideLoading()
                // Null or empty decoder output counts as no code found. Any other text goes
                // through the same onScanResult path as a camera scan.
                if (!TextUtils.isEmpty(result)) {
                    presenter.onScanResult(result!!)
                    return
                }
                presenter.view()?.showError()
            }
        }
    }
}
