/*
 * Shows a titled message with a 确定 button through the DialogHelper in the dialog package.
 */
package com.solsavio.base.utils

import android.content.Context

object DialogHelper {
    fun showMessage(context: Context, title: String, message: String) {
        dialog.DialogHelper.create(context).setContent(title, message, "确定").show()
    }
}
