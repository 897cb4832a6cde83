// Stands in for Umeng's UMConfigure (com.umeng.umsdk:common): records that init ran, sends nothing.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1
    @JvmField var isInit = false

    @JvmStatic fun init(context: Context, appkey: String?, channel: String?, deviceType: Int, pushSecret: String?) { isInit = true }
    @JvmStatic fun submitPolicyGrantResult(context: Context, granted: Boolean) {}
}
