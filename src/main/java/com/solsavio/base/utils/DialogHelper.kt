package com.solsavio.base.utils

import android.app.AlertDialog
import android.content.Context

object DialogHelper {
    fun showMessage(context: Context, title: String, message: String) {
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("确定", null).show()
    }
}
