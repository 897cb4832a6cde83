/*
 * Both entry points take the message before the context and show a short toast.
 */
package com.solsavio.base.utils

import android.content.Context
import android.widget.Toast

/**
 * show / showToast 同一实现
 */
object ToastHelper {
    fun show(msg: String, context: Context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun showToast(msg: String, context: Context) = show(msg, context)
}
