/*
 * Builds, but does not show, a titled alert with one button. The caller must call show, and the
 * button only dismisses the alert because it has no listener.
 */
package dialog

import android.app.AlertDialog
import android.content.Context

/** 提示框：标题、内容、一个按钮 */
class DialogHelper private constructor(private val context: Context) {
    fun setContent(title: String, content: CharSequence, button: String): AlertDialog =
        AlertDialog.Builder(context).setTitle(title).setMessage(content).setPositiveButton(button, null).create()

    companion object {
        fun create(context: Context) = DialogHelper(context)
    }
}
