/*
 * Plain dialog whose whole content is one padded TextView. setMessage changes that text and
 * returns the dialog for chaining.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView

/**
 * 带文字的加载框
 */
class LoadingDialog(context: Context) : Dialog(context) {
    private val text = TextView(context).apply { setPadding(48, 48, 48, 48) }

    init {
        setContentView(text)
    }

    fun setMessage(msg: String): LoadingDialog = apply { text.text = msg }
}
