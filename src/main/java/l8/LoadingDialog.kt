package l8

import android.app.Dialog
import android.content.Context
import android.widget.TextView

/**
 * 带文字的加载框；调用方在开始定位时设置 cancelable，此时即显示
 */
class LoadingDialog(context: Context) : Dialog(context) {
    private val text = TextView(context).apply { setPadding(48, 48, 48, 48) }

    init {
        setContentView(text)
    }

    fun setMessage(msg: String): LoadingDialog = apply { text.text = msg }

    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        show()
    }
}
