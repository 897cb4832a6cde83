/*
 * Alert with a fixed message. show(cancelable) sets cancellation, then calls the base show.
 */
package dialog

import android.app.AlertDialog
import android.content.Context

/** 计算哈希并提交时的等待框 */
class HashDialog(context: Context) : AlertDialog(context) {
    init {
        setMessage("正在计算文件哈希并提交，请稍候…")
    }

    fun show(cancelable: Boolean) {
        setCancelable(cancelable)
        show()
    }
}
