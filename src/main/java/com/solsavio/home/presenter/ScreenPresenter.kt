/*
 * Gets the device location and gates screen recording on free space, overlay permission and a
 * server time sync. startLocate shows a non-cancelable dialog, arms a 10-second Timer and asks the
 * location provider. Whichever of the timeout or the provider callbacks comes first decides what
 * the view gets, and the timeout reports null only while the dialog is still showing. startRecord
 * proceeds only when a location is present or the build is debug; otherwise it may start locating
 * again. A successful sync passes the returned value to onProgress.
 */
package com.solsavio.home.presenter

import contract.LocationContract
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import com.amap.api.location.AMapLocation
import com.solsavio.base.utils.MainThreadHandler
import com.solsavio.common.base.page.doResponse
import com.solsavio.common.bus.SchedulerHelper
import com.solsavio.common.utils.helper.ConfigHelper
import com.solsavio.home.subscribe.HomeSubscribe
import com.solsavio.map.utils.LocationCallback
import com.solsavio.map.utils.LocationFactory
import com.solsavio.media.utils.MediaFileUtil
import app.http.ApiSubscriber
import dialog.LoadingDialog
import java.util.Timer
import java.util.TimerTask

class ScreenPresenter : LocationContract.Presenter() {
    /**
     * The dialog is created on first use, so context() must be non-null by the first startLocate
     * call; the same dialog is reused on later calls.
     */
    private val locDialog: LoadingDialog by lazy {
        LoadingDialog(context()!!).setMessage("定位中......")
    }

    override fun startLocate(auto: Boolean) {
        locDialog.setCancelable(false)
        // Whether the dialog is showing is the flag the timeout checks to tell that locating is
        // still in progress.
        locDialog.show()
        // 超时仍在定位则关闭弹框并回调空结果
        val timer = Timer()
        // The delay is 10 * 1000 ms, which is 10 s.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The timer holds this one task, so its thread ends here.
                timer.cancel()
                MainThreadHandler(Looper.getMainLooper()).post {
                    // If onFinish has already hidden the dialog, the timeout does nothing, so a
                    // late timeout never overwrites a real location with null.
                    if (locDialog.isShowing) {
                        locDialog.hide()
                        view()?.showLocation(null)
                    }
                }
            }
        }, 10 * 1000)

        LocationFactory.instance.get().locate(object : LocationCallback() {
            override fun onFinish() {
                super.onFinish()
                // Hiding the dialog disarms the pending timeout, although the Timer keeps its
                // thread until the task fires and cancels it.
                locDialog.hide()
                // auto separates a background locate from a user-requested reset, and only the
                // reset gets the toast.
                if (!auto) {
                    view()?.showToast("已为您重置定位")
                }
            }

            override fun onFailed() {
                super.onFailed()
                view()?.showLocation(null)
            }

            override fun onLocated(model: AMapLocation) {
                super.onLocated(model)
                view()?.showLocation(model)
            }
        })
    }

    /**
     * 开始录制
     */
    override fun startRecord(location: Boolean) {
        // Debug builds skip the location requirement.
        if (ConfigHelper.isDebug() || location) {
            if (!MediaFileUtil.hasEnoughSpace(context()!!)) {
                view()?.showToast("存储空间不足，无法录制")
                return
            }
            // Without overlay permission, the settings page for this package opens and recording
            // stops. The user must call startRecord again after granting it.
            if (!Settings.canDrawOverlays(context())) {
                view()?.showToast("请授权上层显示")
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity()?.packageName))
                activity()?.startActivity(intent)
                return
            }

            // The start time is taken before the request so the failure handler can measure how
            // long the sync took.
            val time = System.currentTimeMillis()
            addSubscription(
                HomeSubscribe.instance.syncTime()
                    .compose(SchedulerHelper.instance.transformer())
                    .subscribeWith(object : ApiSubscriber<Long>() {
                        override fun onStart() {
                            super.onStart()
                            view()?.showLoading()
                        }

                        override fun onRequestFailed(e: Throwable?, message: String?) {
                            super.onRequestFailed(e, message)
                            // For example, a failure 65 000 ms after the start meets the 60 000 ms
                            // threshold and gets the network message, while one after 5 000 ms
                            // passes the server message through.
                            if ((System.currentTimeMillis() - time) >= 1000 * 60) {
                                doResponse("由于您的网络问题，导致同步时间失败，请到网络比较好的地方后，再进行取证")
                            } else {
                                doResponse(message)
                            }
                        }

                        override fun onComplete() {
                            super.onComplete()
                            view()?.hideLoading()
                        }

                        override fun onSuccess(result: Long?) {
                            super.onSuccess(result)
                            // A null result becomes 0L before it reaches onProgress.
                            view()?.onProgress(result ?: 0L)
                        }
                    })
            )
            return
        }
        // A new locate starts only when needsPermission returns true for this activity; otherwise
        // the call ends silently.
        if (!LocationFactory.instance.get().needsPermission(activity()!!)) {
            return
        }

        view()?.showToast("定位失败，正在重新获取地址信息")
        // The call with no argument relies on a default for auto declared in the contract.
        startLocate()
    }

}
