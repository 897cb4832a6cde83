// Stands in for Alipay's PayTask (com.alipay.sdk): no payment happens; it answers "user cancelled" unless a test sets result.
package com.alipay.sdk.app

import android.app.Activity

class PayTask(activity: Activity) {
    /**
     * Returns result at once, whereas Alipay's SDK blocks in pay until the payment ends and so is
     * called off the main thread.
     */
    fun pay(orderInfo: String, showLoading: Boolean): String = result

    companion object {
        const val UNPAID = "resultStatus={6001};memo={用户中途取消};result={}"
        @JvmField var result = UNPAID
    }
}
