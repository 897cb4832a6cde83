/*
 * Failure alert whose two buttons forward to a DialogListener and then dismiss. setContent must
 * run before the dialog is shown, since AlertDialog buttons must be set before show. setListener
 * may come in either order because the listener is read at click time.
 */
package dialog

import android.app.AlertDialog
import android.content.Context
import listener.DialogListener

/**
 * 失败原因弹窗：确定重试，取消查看链接；retry 为 false 时按钮显示已重试
 */
class MessageDialog private constructor(context: Context) : AlertDialog(context) {
    private var listener: DialogListener? = null

    fun setListener(listener: DialogListener) = apply { this.listener = listener }

    fun setContent(errorMsg: String?, url: String?, retry: Boolean) = apply {
        setTitle("取证失败")
        setMessage(errorMsg ?: url ?: "")
        setButton(BUTTON_POSITIVE, if (retry) "重试" else "已重试") { _, _ -> listener?.onConfirm() }
        setButton(BUTTON_NEGATIVE, "查看链接") { _, _ -> listener?.onCancel() }
    }

    companion object {
        /**
         * A null context throws a NullPointerException here.
         */
        fun create(context: Context?) = MessageDialog(context!!)
    }
}
