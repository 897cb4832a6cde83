// Stands in for ARouter's Postcard (com.alibaba:arouter-api): finds the activity by class name and starts it.
package com.alibaba.android.arouter.facade

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter

class Postcard(val path: String) {
    val extras = Bundle()

    fun with(bundle: Bundle?) = apply { bundle?.let { extras.putAll(it) } }

    @JvmOverloads
    fun navigation(context: Context? = null, requestCode: Int = -1): Any? {
        val ctx = context ?: ARouter.app
        // Resolves the route by matching its last segment against manifest activity names. ARouter
        // instead looks the path up in route tables generated from @Route annotations.
        val name = "." + path.substringAfterLast('/')
        val activity = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_ACTIVITIES)
            .activities?.firstOrNull { it.name.endsWith(name) }
        if (activity == null) {
            Log.w("ARouter", "No activity for $path")
            return null
        }
        val intent = Intent().setClassName(ctx, activity.name).putExtras(extras)
        if (ctx !is Activity) ctx.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        else if (requestCode >= 0) ctx.startActivityForResult(intent, requestCode)
        else ctx.startActivity(intent)
        // Always null here. ARouter returns the created instance for fragment and provider routes.
        return null
    }
}
