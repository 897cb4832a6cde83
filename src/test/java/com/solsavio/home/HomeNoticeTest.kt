/*
 * Robolectric tests of NewTipsActivity, the notice page shown before a recording, which is opened
 * with the recording type in the requestId extra. The page reads process-wide state that each test
 * sets first. That state is the price from ConfigHelper's global config, the signed-in user and
 * balance from AccountHelper, and the app.flavor system property, which switches prices and notice
 * texts. The tests cover the countdown on the confirm button, which runs on the first visit per
 * user and type, the notice texts per type and flavour, and which page the confirm button opens.
 */
package com.solsavio.home

import android.content.Intent
import android.os.Looper
import android.view.WindowManager
import android.widget.TextView
import app.constants.AppConstants
import com.solsavio.common.R
import com.solsavio.common.model.UserInfoModel
import com.solsavio.common.utils.helper.AccountHelper
import com.solsavio.common.utils.helper.ConfigHelper
import com.solsavio.home.activity.NewTipsActivity
import com.solsavio.home.activity.ScreenActivity
import com.solsavio.home.activity.VideoTapeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import popup.BottomSheet
import java.time.Duration

/** The recording notice. */
@RunWith(RobolectricTestRunner::class)
class HomeNoticeTest {
    @After
    fun tearDown() {
        // The flavour property lives for the whole JVM, so it is cleared here even when a test
        // fails before clearing it itself.
        System.clearProperty("app.flavor")
    }

    /**
     * setup() runs the page through create, start and resume. A null type still adds the extra, as
     * a null string.
     */
    private fun open(type: String?) =
        Robolectric.buildActivity(NewTipsActivity::class.java, Intent().putExtra("requestId", type)).setup().get()

    private fun NewTipsActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun user(id: String, balance: String? = null) = AccountHelper.setUserInfo(UserInfoModel().also { it.userId = id; it.balance = balance })

    @Test
    fun countdownThenOpensTheVideoPage() {
        ConfigHelper.put(AppConstants.APP_GLOBAL_CONFIG_KEY, """{"frontPlatformInfo":{"appVideoPrice":"5"}}""")
        user("42", "103")
        val page = open("2")
        assertEquals("5 积分/分钟", page.text(R.id.tvCount))
        // Remaining minutes are the balance over the price, rounded down: 103 / 5 = 20.6, shown as
        // 20.
        assertEquals("20", page.text(R.id.tvResidualTotalTime))
        assertTrue(page.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        page.findViewById<TextView>(R.id.tvOperationDesc).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is BottomSheet)
        val button = page.findViewById<TextView>(R.id.btnSubmit)
        assertFalse(button.isEnabled)
        assertEquals("我已知晓（5秒）", button.text.toString())
        // Advances the paused main looper by five seconds of virtual time, so the countdown ticks
        // run without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(button.isEnabled)
        button.performClick()
        assertEquals(VideoTapeActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
        assertTrue(page.isFinishing)
        assertEquals("5 积分/分钟", open("3").text(R.id.tvCount)) // no audio price: the default
    }

    @Test
    fun noticeTextsByTypeAndFlavour() {
        System.setProperty("app.flavor", "swallow")
        for ((type, prices) in listOf("2" to "10元/次", "3" to "20元/次", "9" to "50元/次")) {
            assertTrue(open(type).text(R.id.tvContainer).contains(prices))
        }
        System.clearProperty("app.flavor")
        for ((type, name) in listOf("2" to "录像", "3" to "录音", null to "录屏")) {
            assertTrue(open(type).text(R.id.tvContainer).startsWith("${name}取证按次计费，每次取证时长上限为60分钟；\n收费标准为5积分/分钟"))
        }
        assertTrue(open("5").text(R.id.tvContainer2).contains("\n6、录屏取证过程中"))
    }

    @Test
    fun countdownOnlyOnTheFirstVisitPerUserAndType() {
        user("7")
        // Opening type 3 once for user 7 uses up that user's countdown for type 3. The next
        // assertions show the countdown still runs for type 2 and for user 8.
        open("3")
        val again = open("3").findViewById<TextView>(R.id.btnSubmit)
        assertTrue(again.isEnabled)
        assertEquals("我已知晓", again.text.toString())
        assertFalse(open("2").findViewById<TextView>(R.id.btnSubmit).isEnabled)
        user("8")
        assertFalse(open("3").findViewById<TextView>(R.id.btnSubmit).isEnabled)
    }

    @Test
    fun typeFiveOpensTheScreenPageWithItsPageType() {
        val page = open("5")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        page.findViewById<TextView>(R.id.btnSubmit).performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(ScreenActivity::class.java.name, next.component?.className)
        assertEquals("/home/ShotScreenActivity", next.getStringExtra("pageType"))
    }
}
