/*
 * Robolectric tests drive the login screen against the ApiServer started before each test, typing
 * into bound fields and reading the toast each click produces. The server's picture-code answer
 * and the SMS codes it issued per phone are read back from AccountState so the tests can enter
 * them. Each test builds fresh activities, and the one test that switches flavor has the property
 * cleared afterwards.
 */
package account

import app.constants.AppConstants
import com.solsavio.account.activity.LoginActivity
import com.solsavio.account.databinding.ActivityLoginBinding
import com.solsavio.base.utils.PasswordHelper
import com.solsavio.common.utils.helper.ConfigHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import support.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stub.AccountState
import stub.ApiServer

/** The login screen's picture code, SMS code, reset, bind and notary list. */
@RunWith(RobolectricTestRunner::class)
class AccountLoginTest {
    @Before
    fun setUp() = startServer()

    @After
    fun tearDown() {
        // Without this, the flavor set in one test would leak into later tests running in the same
        // JVM.
        System.clearProperty("app.flavor")
    }

    private fun open(): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Blocks until the picture code image has loaded, so a test starts only after that request
        // finished.
        waitUntil { activity.binding().ivPicCode.drawable != null }
        return activity
    }

    /**
     * Binds to the view root() returns instead of inflating a new layout, so assertions see the
     * live widgets.
     */
    private fun LoginActivity.binding() = ActivityLoginBinding.bind(root())

    @Test
    fun sendsCodeResetsPasswordAndBindsPhone() {
        val activity = open()
        val b = activity.binding()
        b.etPhone.put("13800000001")
        b.etPicCode.put(AccountState.picAnswer!!)
        assertEquals("验证码发送成功", clickForToast(b.tvSend))
        // After the server confirms sending, the button shows a 60-second countdown and stays
        // disabled.
        assertEquals("60s", b.tvSend.text.toString())
        assertFalse(b.tvSend.isEnabled)
        b.etCode.put(AccountState.codes["13800000001"]!!)
        b.etPassword.put("abc12345")
        assertEquals("重置成功", clickForToast(b.btnReset))
        // A successful reset finishes the screen and stores PasswordHelper's encryption of the
        // typed password, not the plain text.
        assertTrue(activity.isFinishing)
        assertEquals(PasswordHelper.encrypt("abc12345"), AccountState.user("13800000001")!!.password)

        // With session 2 the bind request changes users[1]; the wait below confirms the new phone
        // reached the server.
        ApiServer.session = "2"
        val bind = open().binding()
        bind.etPhone.put("13911112222")
        bind.etPicCode.put(AccountState.picAnswer!!)
        clickForToast(bind.tvSend)
        bind.etCode.put(AccountState.codes["13911112222"]!!)
        bind.btnBind.performClick()
        waitUntil { AccountState.users[1].phone == "13911112222" }
    }

    @Test
    fun sendChecksRunInOrderAndCountdownWaitsForTheServer() {
        val b = open().binding()
        // Send checks run in a fixed order: empty phone, wrong length, missing picture answer,
        // then a wrong answer. Each one stops before the next.
        assertEquals("请输入手机号", clickForToast(b.tvSend))
        b.etPhone.put("1380000")
        assertEquals("请输入11位手机号", clickForToast(b.tvSend))
        b.etPhone.put("13900000077")
        assertEquals("请输入图形中的计算结果", clickForToast(b.tvSend))
        b.etPicCode.put("99")
        assertEquals("图形验证码错误", clickForToast(b.tvSend))
        // After a rejected picture answer the button keeps its idle label, so the countdown starts
        // only on server success.
        assertEquals("获取验证码", b.tvSend.text.toString())

        // The swallow flavor with no SAAS id shows a notary list, and one entry must be chosen
        // before a code can be sent.
        System.setProperty("app.flavor", "swallow")
        ConfigHelper.put(AppConstants.SAAS_ID_KEY, null)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val n = activity.binding()
        // Waits until both notary entries have loaded from the server.
        waitUntil { n.llNotary.childCount == 2 }
        n.etPhone.put("13900000078")
        assertEquals("请选择公证处", clickForToast(n.tvSend))
        // Choosing the second entry satisfies the notary check.
        n.llNotary.getChildAt(1).performClick()
        assertEquals("验证码发送成功", clickForToast(n.tvSend))
        assertNotNull(AccountState.codes["13900000078"])
    }

    @Test
    fun resetChecksLengthsInOrder() {
        val b = open().binding()
        b.etPhone.put("138")
        // Reset checks run in order: 11-digit phone, 6-digit code, then a 6 to 18 character
        // password. Only then is the server asked, and it rejects a code it never issued.
        assertEquals("请输入11位手机号", clickForToast(b.btnReset))
        b.etPhone.put("13800000002")
        b.etCode.put("123")
        assertEquals("请输入6位验证码", clickForToast(b.btnReset))
        b.etCode.put("123456")
        b.etPassword.put("12345")
        assertEquals("请输入6-18位密码", clickForToast(b.btnReset))
        b.etPassword.put("123456")
        assertEquals("验证码错误", clickForToast(b.btnReset))
    }
}
