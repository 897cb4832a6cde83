/*
 * Offers two choices in a list dialog and passes the tapped index to the listener. A null context
 * makes show do nothing, and cancel only closes the list.
 */
package dialog

import android.app.AlertDialog
import android.content.Context
import listener.OnItemSelectedListener

/**
 * 选择文件来源：0 拍摄，1 相册
 */
class SelectDialog private constructor(private val context: Context?) {
    private var listener: OnItemSelectedListener? = null

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) = apply { this.listener = listener }

    fun show() {
        AlertDialog.Builder(context ?: return)
            .setItems(arrayOf("拍摄", "从相册选择")) { _, which -> listener?.onSelected(which) }
            .setNegativeButton("取消", null)
            .show()
    }

    companion object {
        fun with(context: Context?) = SelectDialog(context)
    }
}
