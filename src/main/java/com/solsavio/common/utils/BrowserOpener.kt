/*
 * Hands a URL to whichever app handles ACTION_VIEW; NEW_TASK lets a non-activity context start it,
 * and startActivity throws if no app can.
 */
package com.solsavio.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/** 用浏览器打开网址（没有协议的按 http） */
object BrowserOpener {
    fun open(context: Context, url: String) {
        val uri = Uri.parse(if (url.contains("://")) url else "http://$url")
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
