/*
 * Tests RechargeHelper and PayConfig under both flavours. It covers minutes from seconds, price
 * per type, size limit per type, the duration popup text, and the choice between the recharge
 * dialog and the recharge page. Each test starts with no global config and no user, so the helpers
 * use their defaults. The flavour property is cleared afterwards.
 */
package pay

import android.app.Activity
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.constants.AppConstants
import com.solsavio.account.activity.RechargeActivity
import com.solsavio.common.model.UserInfoModel
import com.solsavio.common.model.UserModel
import com.solsavio.common.utils.helper.AccountHelper
import com.solsavio.common.utils.helper.ConfigHelper
import listener.OnPayPopupListener
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import popup.PayPopupWindow
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

/** Prices and minutes by flavour, the popups RechargeHelper fills, recharge dialog or page. */
@RunWith(RobolectricTestRunner::class)
class PayHelpersTest {
    // Lazy so that the activity is built inside the running test, after Robolectric has set up its
    // application.
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Before
    fun setUp() {
        ConfigHelper.put(AppConstants.APP_GLOBAL_CONFIG_KEY, null)
        AccountHelper.signOut()
    }

    @After
    fun tearDown() {
        System.clearProperty("app.flavor")
    }

    /** The duration popup's first line and button. */
    private fun popup(second: Long): String {
        RechargeHelper.showDurationPopup(activity, activity.window.decorView, second, 9.99, "2", object : OnPayPopupListener {
            override fun onConfirmed() {}
        })
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as PayPopupWindow
        // Reads the newest popup from the application shadow. Only the first line of its content
        // and the button text are compared.
        return popup.content.text.lines()[0] + " " + popup.confirm.text
    }

    @Test
    fun minutesAndPricesOnBothFlavours() {
        // The default flavour rounds down, so 90 s is 1 minute and 59 s is 0. The swallow flavour
        // gives 2 minutes for 90 s and 1 minute for 0 s.
        assertEquals(1, RechargeHelper.secondsToMinutes(90))
        assertEquals(listOf(1, 10, 50, 5, 20), listOf("1" to 9, "2" to 5, "4" to 6, "3" to 5, "3" to 6).map { RechargeHelper.calculatePrice(it.first, it.second) })
        assertEquals("时长 59 秒，计 0 分钟，需 10 积分 去充值", popup(59))
        assertEquals("时长 90 秒，计 1 分钟，需 10 积分 去充值", popup(90))

        System.setProperty("app.flavor", "swallow")
        assertEquals(2, RechargeHelper.secondsToMinutes(90))
        assertEquals(listOf(5, 15, 15, 15), listOf("1", "2", "3", "4").map { RechargeHelper.calculatePrice(it, 3) })
        assertEquals("时长 0 秒，计 1 分钟，需 5 积分 确认支付", popup(0))
        ConfigHelper.put(AppConstants.APP_GLOBAL_CONFIG_KEY, """{"frontPlatformInfo":{"appVideoPrice":"7"},"payWechat":{"appId":"wx1"}}""")
        // With appVideoPrice 7, type 2 costs 7 per minute: 3 minutes give 21, and the popup's 2
        // minutes give 14.
        assertEquals(21, RechargeHelper.calculatePrice("2", 3))
        assertEquals("wx1", PayConfig.getWechatAppId())
        assertEquals("时长 90 秒，计 2 分钟，需 14 积分 去充值", popup(90))
    }

    @Test
    fun sizeLimits() = assertEquals(listOf(1, 50, 50, 20), listOf("1", "2", "4", "3").map { RechargeHelper.getSizeLimit(it) })

    @Test
    fun rechargeDialogColoursThePhoneElseOpensTheRechargePage() {
        AccountHelper.setUser(UserModel().apply { user_id = 1 })
        AccountHelper.setUserInfo(UserInfoModel().apply { parentPhone = "13800000000" })
        RechargeHelper.showRechargeDialog(activity)
        // The parent phone is coloured by a single ForegroundColorSpan. Without a signed-in user
        // the helper opens RechargeActivity instead.
        val message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message as Spanned
        val span = message.getSpans(0, message.length, ForegroundColorSpan::class.java).single()
        assertEquals("13800000000", message.subSequence(message.getSpanStart(span), message.getSpanEnd(span)).toString())
        assertEquals(0xFF1E2B8E.toInt(), span.foregroundColor)

        AccountHelper.signOut()
        RechargeHelper.showRechargeDialog(activity)
        assertEquals(RechargeActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }
}
