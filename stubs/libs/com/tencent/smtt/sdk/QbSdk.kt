// Stands in for Tencent X5's QbSdk (com.tencent.tbs): records that the environment was set up.
package com.tencent.smtt.sdk

import android.content.Context

object QbSdk {
    interface PreInitCallback
    @JvmField var isInit = false
    /**
     * The callback is never called, whereas X5 reports back through onCoreInitFinished and
     * onViewInitFinished.
     */
    @JvmStatic fun initX5Environment(context: Context, callback: PreInitCallback?) { isInit = true }
}
