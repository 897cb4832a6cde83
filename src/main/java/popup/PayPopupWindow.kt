/*
 * Shows a full-width white popup that states a point cost and the current balance, and on confirm
 * either calls the listener or opens the recharge dialog. Callers set the listener, then one of
 * the two data setters. Both setters go through show, which records in a shared flag whether the
 * balance covers the cost. The confirm click reads that flag later.
 */
package popup

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.solsavio.pay.model.BalanceModel
import listener.OnPayPopupListener
import pay.RechargeHelper

/**
 * 支付确认：上链按个数（每个 1 积分）、取证按时长计费；余额不足时去充值
 */
class PayPopupWindow(activity: Activity) : PopupWindow(activity) {
    val content = TextView(activity)
    val confirm = Button(activity)
    private var listener: OnPayPopupListener? = null
    /**
     * Defaults to true, so confirming before any data is set goes straight to the listener.
     */
    private var enough = true

    init {
        contentView = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(content)
            addView(confirm)
        }
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        confirm.setOnClickListener {
            dismiss()
            // The popup is dismissed first, then the branch follows whatever the most recent show
            // call decided.
            if (enough) listener?.onConfirmed() else RechargeHelper.showRechargeDialog(activity)
        }
    }

    fun setPayListener(listener: OnPayPopupListener) {
        this.listener = listener
    }

    fun setBalanceData(size: Int, model: BalanceModel) {
        // The cost equals the item count. A balance string that is null or not a number counts as
        // 0.0, so any positive count turns the button into recharge.
        show("共 $size 个，需 $size 积分", size, model.balance?.toDoubleOrNull() ?: 0.0)
    }

    /** balance: 可用积分（余额取整） */
    fun setDurationData(minutes: Int, second: Long, balance: Int, evidenceType: String) {
        val cost = RechargeHelper.calculatePrice(evidenceType, minutes)
        show("时长 $second 秒，计 $minutes 分钟，需 $cost 积分", cost, balance.toDouble())
    }

    private fun show(text: String, cost: Int, balance: Double) {
        // For example, balance 9.9 against cost 10 is not enough, while the text shows 9 because
        // toInt truncates.
        enough = balance >= cost
        content.text = "$text\n当前余额 ${balance.toInt()} 积分"
        confirm.text = if (enough) "确认支付" else "去充值"
    }
}
