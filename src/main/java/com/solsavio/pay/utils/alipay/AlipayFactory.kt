/*
 * AlipayFactory runs an Alipay payment and reports the outcome as a toast plus an RxBus event.
 * pay2 stores the activity weakly, checks that the Alipay app is installed, then runs the blocking
 * PayTask on a new thread. runPay posts the raw result string to a main-thread handler, which
 * reads its status and picks the message and action. Every path ends in notifyResult. All later
 * steps read the activity that pay2 stored.
 */
package com.solsavio.pay.utils.alipay

import android.app.Activity
import android.os.Message
import android.text.TextUtils

import com.alipay.sdk.app.PayTask
import com.solsavio.base.utils.LogUtil
import com.solsavio.base.utils.MainThreadHandler
import com.solsavio.base.utils.ToastHelper
import com.solsavio.common.bus.RxBus
import com.solsavio.common.bus.RxEvent
import com.solsavio.common.utils.file.FileUtil

import java.lang.ref.WeakReference

import com.solsavio.pay.R
import app.constants.AppConstants

class AlipayFactory {

    companion object {
        @JvmStatic
        val instance : AlipayFactory by lazy {
            AlipayFactory()
        }
    }

    private val SDK_PAY_FLAG = 1
    private val TAG = "AlipayFactory"
    private var weakActivity:WeakReference<Activity>?=null
    /**
     * Status "9000" gives the success action, and "6001" gives the cancel text but still the
     * failure action. Any other status, such as "4000", gives the failure text and action.
     */
    private val mainHandler = MainThreadHandler(block = {
        if (it.what == SDK_PAY_FLAG) {
            val payResult = PayResult(it.obj as String)
            val resultStatus = payResult.resultStatus
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                notifyResult(weakActivity?.get()?.getString(R.string.toast_pay_success), AppConstants.PAY_SUCCESS_ACTION)
            } else if(TextUtils.equals(resultStatus, "6001")){
                notifyResult(weakActivity?.get()?.getString(R.string.toast_pay_cancel), AppConstants.PAY_FAILURE_ACTION)
            } else {
                notifyResult(weakActivity?.get()?.getString(R.string.toast_pay_failure), AppConstants.PAY_FAILURE_ACTION)
            }
        }
        false
    })

    fun pay2(activity: Activity, payInfo:String){
        weakActivity = WeakReference(activity)
        val isAliPayInstall = FileUtil.isAvailable(activity,"com.eg.android.AlipayGphone")
        if(!isAliPayInstall){
            notifyResult(weakActivity?.get()?.getString(R.string.toast_alipay_uninstall), AppConstants.PAY_FAILURE_ACTION)
        }else{
            showToast(weakActivity?.get()?.getString(R.string.toast_alipay_pay_loading))
            Thread {
                runPay(payInfo)
            }.start()
        }
    }

    /**
     * Runs on the worker thread started by pay2 because PayTask.pay blocks until the user
     * finishes. The activity must still be alive when this starts.
     */
    private fun runPay(payInfo:String) {
        val alipay = PayTask(weakActivity?.get()!!)
        val result = alipay.pay(payInfo,true)

        LogUtil.d(TAG,"支付结果:\n$result")

        // An empty result is reported straight from this worker thread, without passing through
        // the handler.
        if(TextUtils.isEmpty(result)){
            notifyResult(weakActivity?.get()?.getString(R.string.toast_pay_failure),AppConstants.PAY_FAILURE_ACTION) //调用失败 给通知
            return
        }

        val msg = Message()
        msg.what = SDK_PAY_FLAG
        msg.obj = result

        // Moves the result to the main thread, where the handler shows the toast and posts the
        // event.
        mainHandler.sendMessage(msg)
    }

    /**
     * Null or empty text shows nothing. Otherwise the stored activity is used as the toast
     * context.
     */
    private fun showToast(content:String?) {
        if(!TextUtils.isEmpty(content)){
            ToastHelper.show(content!!,weakActivity?.get()!!)
        }
    }

    /**
     * Subscribers to RxBus tell success from failure only by the action string.
     */
    private fun notifyResult(result:String?, action:String){
        showToast(result)
        RxBus.instance.post(RxEvent(action))
    }
}
