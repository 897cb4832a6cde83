/*
 * Locates the device and then opens the map page, or syncs server time before an upload.
 * startLocate shows a non-cancelable dialog, arms a 10-second timeout that reports null only if
 * the dialog still shows, and relays the provider callbacks to the view. onLocation starts
 * locating again on a null result; otherwise it navigates to the map route with the location and
 * request code 10003. startUpload without a location falls back to onLocation; with one, it checks
 * free space and then syncs the time.
 */
package com.solsavio.home.presenter

import contract.VideoContract
import android.os.Looper
import com.amap.api.location.AMapLocation
import com.solsavio.base.utils.MainThreadHandler
import com.solsavio.common.base.page.PageParams
import com.solsavio.common.base.page.doResponse
import com.solsavio.common.bus.SchedulerHelper
import com.solsavio.home.subscribe.HomeSubscribe
import com.solsavio.map.utils.LocationCallback
import com.solsavio.map.utils.LocationFactory
import com.solsavio.media.utils.MediaFileUtil
import app.http.ApiSubscriber
import dialog.LoadingDialog
import java.util.Timer
import java.util.TimerTask
import app.constants.IntentKeys
import app.constants.RoutePaths

class VideoTapPresenter : VideoContract.Presenter() {
    /**
     * The dialog is created lazily, so context() must be non-null when startLocate first runs.
     */
    private val locDialog: LoadingDialog by lazy {
        LoadingDialog(context()!!).setMessage("定位中......")
    }

    /**
     * 开始定位
     */
    override fun startLocate(auto: Boolean) {
        locDialog.setCancelable(false)
        // Whether the dialog is showing is the flag the timeout uses to tell that locating is
        // still in progress.
        locDialog.show()

        // 超时仍在定位则关闭弹框并回调空结果
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The timer holds this one task, so its thread ends here.
                timer.cancel()
                MainThreadHandler(Looper.getMainLooper()).post {
                    // If the provider already finished and hid the dialog, a late timeout does
                    // nothing, so a real location is never replaced by null.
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
                // Hiding the dialog here disarms the pending timeout, which still fires once and
                // cancels its own Timer.
                locDialog.hide()
                // The reset toast appears only for locates that were not started automatically.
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
     * 定位后的结果
     */
    override fun onLocation(model: AMapLocation?) {
        if (model == null) {
            // Locating restarts only when needsPermission returns true for this activity;
            // otherwise a null location is dropped.
            if (!LocationFactory.instance.get().needsPermission(activity()!!)) {
                return
            }

            view()?.showToast("定位失败，正在重新获取地址信息")
            startLocate()
            return
        }

        // The map page receives the location object together with request code 10003.
        view()?.navigate(
            RoutePaths.MAP_MAP,
            PageParams().append(IntentKeys.BUNDLE_BEAN_EXTRA, model)
                .append(IntentKeys.REQUEST_CODE_EXTRA, 10003)
        )
    }

    /**
     * 获取是否同步时间
     */
    override fun startUpload(location: Boolean) {
        if (!location) {
            // The call with no argument relies on a default parameter declared in the contract.
            onLocation()
            return
        }

        // A lack of free space stops the upload before any network request is made.
        if (!MediaFileUtil.hasEnoughSpace(context()!!)) {
            view()?.showToast("存储空间不足，无法录制")
            return
        }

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
                        // Failures arriving 60 000 ms or more after the start get the network
                        // message; earlier ones pass the server message through.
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
                        // A null sync result is passed to onProgress as 0L.
                        view()?.onProgress(result ?: 0L)
                    }
                })
        )
    }
}
