/*
 * Logs at debug or info level and writes a null message as an empty one; log and info use the
 * fixed TAG.
 */
package com.solsavio.base.utils

import android.util.Log

object LogUtil {
    private const val TAG = "shxh"

    fun d(tag: String, msg: String?) {
        Log.d(tag, msg ?: "")
    }

    fun log(msg: String?) = d(TAG, msg)

    fun info(msg: String?) {
        Log.i(TAG, msg ?: "")
    }
}
