/*
 * Shows the duration, billed minutes and amount exactly as passed, with no calculation: seconds
 * 75, minute 2 and amount 4 appear as those numbers. setParams must precede show, and the confirm
 * button runs onConfirm.
 */
package dialog

import android.app.AlertDialog
import android.content.Context

/**
 * 取证上传提示：时长与扣费，确定后回调
 */
class TipsDialog(context: Context) : AlertDialog(context) {

    fun setParams(minute: Int, seconds: Long, amount: Int, onConfirm: () -> Unit) {
        setMessage("取证时长${seconds}秒，按${minute}分钟计费，共${amount}元，文件正在后台上传")
        setButton(BUTTON_POSITIVE, "确定") { _, _ -> onConfirm() }
    }

    fun show(cancelable: Boolean) {
        setCancelable(cancelable)
        show()
    }
}
