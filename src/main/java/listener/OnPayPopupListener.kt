/*
 * Has no default body, so every implementer must supply onConfirmed.
 */
package listener

/** 支付弹窗确认 */
interface OnPayPopupListener {
    fun onConfirmed()
}
