/*
 * Converts recorded seconds into billable minutes, prices them by evidence type and opens the
 * payment popup. Domestic and other flavors use separate rounding and pricing rules.
 * showDurationPopup turns seconds into minutes through secondsToMinutes, then passes minutes,
 * seconds and a floored balance to PayPopupWindow. Domestic prices come from fixed tiers, while
 * other builds read ConfigHelper price settings that fall back to 5 when unset. showRechargeDialog
 * shows a contact dialog or opens the recharge route, depending on login state.
 */
package pay

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.solsavio.base.utils.FlavorHelper
import com.solsavio.common.utils.divide
import com.solsavio.common.utils.helper.AccountHelper
import com.solsavio.common.utils.helper.ConfigHelper
import com.solsavio.pay.model.BalanceModel
import dialog.DialogHelper
import listener.OnPayPopupListener
import popup.PayPopupWindow
import res.R
import kotlin.math.ceil
import kotlin.math.floor
import app.constants.RoutePaths

object RechargeHelper {

    @JvmStatic
    fun secondsToMinutes(second: Long): Int {
        val value = second.divide(60.0)
        // Domestic builds round down and others round up, so 90 s (1.5) becomes 1 minute
        // domestically and 2 otherwise.
        return if (FlavorHelper.isDomestic()) floor(value).toInt() else ceil(value).toInt()
    }


    @JvmStatic
    fun calculatePrice(evidenceType: String, minute: Int): Int {
        // Domestic pricing only checks whether the length is above 5 minutes, so type "2" costs 10
        // at 3 minutes and 50 at 6 minutes.
        if (FlavorHelper.isDomestic()) {
            when (evidenceType) {
                "1" -> {
                    return 1
                }

                "2", "4" -> {
                    return if (minute <= 5) 10 else 50
                }

                else -> {
                    return if (minute <= 5) 5 else 20
                }
            }
        } else {
            when (evidenceType) {
                "1" -> {
                    // 拍照按次计价，不乘时长
                    val price =
                        ConfigHelper.getFrontPlatformInfoPriceModel()?.appPhotographPrice?.toInt()
                            ?: 5
                    return price
                }

                "2" -> {
                    val price =
                        ConfigHelper.getFrontPlatformInfoPriceModel()?.appVideoPrice?.toInt() ?: 5
                    // Non-photo types multiply minutes by the configured rate, so with no config,
                    // 4 minutes of type "2" costs 20.
                    return minute * price
                }

                "4" -> {
                    val price =
                        ConfigHelper.getFrontPlatformInfoPriceModel()?.appScreenPrice?.toInt() ?: 5
                    return minute * price
                }

                else -> {
                    val price =
                        ConfigHelper.getFrontPlatformInfoPriceModel()?.appAudioPrice?.toInt() ?: 5
                    return minute * price
                }
            }
        }
    }

    @JvmStatic
    fun showBalancePopup(
        activity: Activity,
        view: View,
        size: Int,
        model: BalanceModel,
        onPayPopupListener: OnPayPopupListener
    ) {
        val popup = PayPopupWindow(activity)
        popup.setBalanceData(size, model)
        popup.setPayListener(onPayPopupListener)
        popup.showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }

    @JvmStatic
    fun showDurationPopup(
        activity: Activity,
        view: View,
        second: Long,
        money: Double,
        evidenceType: String,
        onPayPopupListener: OnPayPopupListener
    ) {
        val durationMinutes = RechargeHelper.secondsToMinutes(second)
        // Domestic builds turn anything under a minute into 0, while other builds charge at least
        // 1 minute for up to 60 s, so 30 s gives 0 or 1.
        val minutes =
            if (FlavorHelper.isDomestic()) (if (second < 60) 0 else durationMinutes) else (if (second <= 60) 1 else durationMinutes)
        // The fractional part of the balance is dropped, so 9.8 becomes 9.
        val balance = floor(money).toInt()
        val popup = PayPopupWindow(activity)
        popup.setDurationData(minutes, second, balance, evidenceType)
        popup.setPayListener(onPayPopupListener)
        popup.showAtLocation(view, Gravity.BOTTOM, 0, 0)
    }

    @JvmStatic
    fun showRechargeDialog(context: Context?) {
        // Logged-in users get an informational dialog, and nothing is shown if the context is
        // null. Anyone else is routed to the recharge page.
        if (AccountHelper.isLoggedIn()) {
            if (null != context) {
                val model = AccountHelper.getMainInfo()
                val phone = model?.parentPhone ?: "--"
                val content = "请联系企业/组织主账号管理员进行充值。\n联系电话:${phone}"
                // The span covers the first occurrence of the phone text, which is "--" when no
                // parent phone is known.
                val startIndex = content.indexOf(phone)
                val endIndex = phone.length + startIndex
                val spannableString = SpannableStringBuilder(content)
                val colorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.blue_1e2b8e
                    )
                )
                spannableString.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val dialog = DialogHelper.create(context)
                    .setContent("积分充值", spannableString, "好的")
                dialog.show()
            }
        } else {
            ARouter.getInstance().build(RoutePaths.ACCOUNT_RECHARGE).navigation()
        }
    }

    @JvmStatic
    fun getSizeLimit(evidenceType: String): Int {
        // Groups types the same way as domestic pricing: "1" alone, "2" with "4", and all other
        // types together.
        return when (evidenceType) {
            "1" -> 1
            "2", "4" -> 50
            else -> 20
        }
    }


}
