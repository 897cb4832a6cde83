/*
 * Adds FLAG_SECURE to an activity's window and clears it later, holding the activity only weakly.
 */
package com.solsavio.home.utils

import android.app.Activity
import android.view.WindowManager
import java.lang.ref.WeakReference

/** 安全屏：页面显示期间禁止截屏与录屏 */
object SafeScanHelper {
    private var activity: WeakReference<Activity>? = null

    fun enableProtection(activity: Activity) {
        // A second call replaces the reference, so disableProtection clears only the latest
        // activity and an earlier one keeps the flag.
        this.activity = WeakReference(activity)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    fun disableProtection() {
        activity?.get()?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        activity = null
    }
}
