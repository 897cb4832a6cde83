/*
 * Robolectric tests for the role and user switch pages, the paged withdrawal records list, the
 * withdrawal submit form and ID photo upload. They run against ApiServer, OssServer and the
 * AccountState tables those servers share. Helpers seed the role list in ConfigHelper and report
 * which activity a screen started next. Waiting, toast capture and bus recording come from the
 * support package. Tests set ApiServer.session to choose which user the server treats as signed
 * in.
 */
package account

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.constants.AppConstants
import com.solsavio.account.activity.PersonSubmitActivity
import com.solsavio.account.activity.SwitchActivity
import com.solsavio.account.activity.UserIdentityActivity
import com.solsavio.account.activity.WithdrawalRecordActivity
import com.solsavio.account.activity.WithdrawalSubmitActivity
import com.solsavio.account.databinding.ActivityPersonSubmitBinding
import com.solsavio.account.databinding.ActivityWithdrawalRecordBinding
import com.solsavio.account.databinding.ActivityWithdrawalSubmitBinding
import com.solsavio.account.model.WithdrawalInfoModel
import com.solsavio.common.model.UserRoleModel
import com.solsavio.common.utils.analysis.GsonUtil
import com.solsavio.common.utils.helper.AccountHelper
import com.solsavio.common.utils.helper.ConfigHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.AccountState
import stub.ApiServer
import stub.Commission
import stub.OssServer
import support.*
import java.io.File

/** Image upload, switch role and user, withdrawal records and submit. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    @Before
    fun setUp() = startServer()

    /**
     * Stores a JSON list of UserRoleModel with each id as user_id and a role name built from it;
     * roles(2) gives one role named 身份2.
     */
    private fun roles(vararg ids: Long) = ConfigHelper.put(AppConstants.USER_ROLE_LIST_KEY,
        GsonUtil.toJson(ids.map { UserRoleModel().apply { user_id = it; roleName = "身份$it" } }))

    /**
     * Pops the next started intent from Robolectric's queue and returns its component class name,
     * or null when none is queued.
     */
    private fun nextStarted(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun switchRoleStoresUserAndRoleAndOpensMainPage() {
        roles(2)
        val activity = Robolectric.buildActivity(UserIdentityActivity::class.java).setup().get()
        (activity.root() as ViewGroup).getChildAt(0).performClick()
        // Tapping the first role row must end with result code 10000 once the server call returns.
        waitUntil { shadowOf(activity).resultCode == 10000 }
        assertEquals(2L, AccountHelper.getUser()!!.user_id)
        assertTrue(ConfigHelper.getString(AppConstants.USER_ROLE_MODEL_KEY)!!.contains("身份2"))
        // Switching also moves the server session to the chosen user's id.
        assertEquals("2", ApiServer.session)
        // The page then opens MainActivity and finishes itself.
        assertTrue(nextStarted(activity)!!.endsWith(".MainActivity"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun switchUserStoresAccountAndPostsUserSwitch() {
        roles(1)
        // Recording starts before the page is built, so a bus action posted during the switch is
        // captured.
        val actions = busActions()
        val activity = Robolectric.buildActivity(SwitchActivity::class.java).setup().get()
        (activity.root() as ViewGroup).getChildAt(0).performClick()
        waitUntil { activity.isFinishing }
        assertEquals(1L, AccountHelper.getUser()!!.user_id)
        assertTrue(ConfigHelper.getString(AppConstants.USER_ROLE_MODEL_KEY)!!.contains("\"user_id\":1"))
        // Exactly one bus action is posted, the user-switch action.
        assertEquals(listOf(AppConstants.USER_SWITCH_ACTION), actions)
    }

    @Test
    fun recordsPageFromTheServerAndFailureShowsPageState() {
        ApiServer.session = "901"
        // Adds twelve records for user 901 with amounts 0.00 to 11.00. The first page holds ten,
        // and its top row shows ¥11.00, the last record added.
        repeat(12) { AccountState.withdrawals.add(mutableMapOf("id" to "w$it", "user" to "901", "amount" to "$it.00")) }
        val activity = Robolectric.buildActivity(WithdrawalRecordActivity::class.java).setup().get()
        val b = ActivityWithdrawalRecordBinding.bind(activity.root())
        // Waits for both the adapter count and laid-out children, since rows attach after the data
        // arrives.
        waitUntil { b.rvList.adapter!!.itemCount == 10 && b.rvList.childCount > 0 }
        assertTrue((b.rvList.getChildAt(0) as TextView).text.contains("¥11.00"))
        // Loading more fetches the remaining two records. With no further page, the more button
        // hides.
        b.tvMore.performClick()
        waitUntil { b.rvList.adapter!!.itemCount == 12 }
        assertEquals(View.GONE, b.tvMore.visibility)

        // A null session makes the server report an expired login, which the page shows as its
        // empty-state text instead of rows.
        ApiServer.session = null
        val failed = Robolectric.buildActivity(WithdrawalRecordActivity::class.java).setup().get()
        val f = ActivityWithdrawalRecordBinding.bind(failed.root())
        waitUntil { f.tvEmpty.text.isNotEmpty() }
        assertEquals("登录已失效，请重新登录", f.tvEmpty.text.toString())
    }

    @Test
    fun submitChecksFieldsInOrderThenOpensRecords() {
        ApiServer.session = "902"
        // Two commissions of 30.0 and 20.5 total 50.50, the amount passed in the bundle along with
        // their ids.
        AccountState.commissions.add(Commission("c1-902", "902", 30.0))
        AccountState.commissions.add(Commission("c2-902", "902", 20.5))
        val bundle = WithdrawalInfoModel().apply { ids = mutableListOf("c1-902", "c2-902"); amount = "50.50" }
        val intent = Intent().putExtra("bundle", bundle)
        val activity = Robolectric.buildActivity(WithdrawalSubmitActivity::class.java, intent).setup().get()
        val b = ActivityWithdrawalSubmitBinding.bind(activity.root())
        // Recording starts after setup, so only actions caused by submitting are seen.
        val actions = busActions()
        // Each empty field blocks submission in turn: name, card number, bank, then branch.
        assertEquals("请输入正确的开户名称", clickForToast(b.btnSubmit))
        b.etName.put("张三")
        assertEquals("请输入正确的银行卡号", clickForToast(b.btnSubmit))
        b.etBankCard.put("6222000011112222")
        assertEquals("请输入正确的开户银行", clickForToast(b.btnSubmit))
        b.etBankName.put("工商银行")
        assertEquals("请输入正确的开户分支行", clickForToast(b.btnSubmit))
        b.etBankBranch.put("深圳分行")
        assertEquals("申请提交成功", clickForToast(b.btnSubmit))
        // On success the page returns 10000, posts the commission-update action, opens the records
        // page and finishes. The server stores a withdrawal of 50.50 and marks every commission of
        // user 902 as withdrawn.
        assertEquals(10000, shadowOf(activity).resultCode)
        assertEquals(listOf(AppConstants.USER_COMMISSION_UPDATE_ACTION), actions)
        assertEquals(WithdrawalRecordActivity::class.java.name, nextStarted(activity))
        assertTrue(activity.isFinishing)
        assertEquals("50.50", AccountState.withdrawals.last()["amount"])
        assertTrue(AccountState.commissions.filter { it.user == "902" }.all { it.withdrawn })
    }

    @Test
    fun uploadHandsBackIndexKeyAndPathOrShowsFailureToast() {
        // Uploads go to OssServer, and both permission groups are granted first because the picker
        // request is expected immediately on tap.
        startOssServer()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.Permissions.Groups.CAMERA, permission.Permissions.Groups.STORAGE)
        val activity = Robolectric.buildActivity(PersonSubmitActivity::class.java).setup().get()
        val b = ActivityPersonSubmitBinding.bind(activity.root())
        // Taps a photo slot, checks that it asked for ACTION_GET_CONTENT, and returns the file's
        // URI as a successful result.
        fun pick(slot: View, file: File) {
            slot.performClick()
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        val photo = File(activity.cacheDir, "id.png")
        // Writes a real 4 by 4 PNG so its bytes can be compared with what OssServer stored.
        photo.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        pick(b.ivBack, photo)
        waitUntil { b.ivBack.drawable != null }
        assertTrue(OssServer.objects.values.any { it.contentEquals(photo.readBytes()) })
        // Clears earlier toasts so the wait below only sees the failure toast.
        ShadowToast.reset()
        // A file that does not exist makes the upload fail, and the front slot's image stays
        // empty.
        pick(b.ivFront, File(activity.cacheDir, "missing.png"))
        waitUntil { toast() != null }
        assertEquals("上传失败,请重试", toast())
        assertNull(b.ivFront.drawable)
    }
}
