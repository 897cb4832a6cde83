/*
 * Drives ChainSubmitActivity's form in two modes chosen by the pageType extra: "1" for a typed-in
 * hash and "0" for a list of attached files. submit() fills the fields, clicks submit and returns
 * the latest toast, so each call shows which check stopped the form first. confirm() waits for the
 * payment popup, checks its summary and confirms, after which the page finishes. The app.flavor
 * system property changes which checks run and which events are posted.
 */
package com.solsavio.evidence

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.*
import com.solsavio.common.utils.file.FileHashUtil
import com.solsavio.evidence.activity.ChainSubmitActivity
import com.solsavio.evidence.model.ChainFile
import com.solsavio.shxh.R
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import popup.PayPopupWindow
import stub.*
import support.ServerTest
import support.startOssServer
import support.waitUntil
import java.io.File

/** From /evidence/ChainSubmitActivity. */
@RunWith(RobolectricTestRunner::class)
class ChainSubmitTest : ServerTest() {
    /**
     * setup() takes the activity through create, start and resume, so its views are ready for
     * submit().
     */
    private fun page(type: String) =
        Robolectric.buildActivity(ChainSubmitActivity::class.java, Intent().putExtra("pageType", type)).setup().get()

    private fun ChainSubmitActivity.submit(label: String = "", name: String = "", hash: String = "", tick: Boolean = false): String? {
        // The reset means a submit that shows no toast returns null instead of an earlier toast.
        ShadowToast.reset()
        findViewById<EditText>(R.id.etLabel).setText(label)
        findViewById<EditText>(R.id.etName).setText(name)
        findViewById<EditText>(R.id.etHash).setText(hash)
        findViewById<CheckBox>(R.id.cbKnow).isChecked = tick
        findViewById<Button>(R.id.btnSubmit).performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    private fun confirm(page: ChainSubmitActivity, text: String) {
        lateinit var popup: PayPopupWindow
        // Polls the application's latest popup window until it is a showing PayPopupWindow, then
        // keeps it in popup.
        waitUntil { (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as? PayPopupWindow)?.takeIf { it.isShowing }?.also { popup = it } != null }
        assertEquals(text, popup.content.text.toString())
        popup.confirm.performClick()
        // Confirming pays and submits; the page finishes once the request completes, so this waits
        // rather than asserting at once.
        waitUntil { page.isFinishing }
    }

    @Test
    fun checksInOrder() {
        // Sixty-four lowercase hex characters pass; uppercase characters or a trailing space fail
        // the validity check, which runs after the three empty-field checks and before the
        // checkbox.
        val hash = "a".repeat(64)
        val page = page("1")
        assertEquals(
            listOf("请输入文件标签", "请输入文件名称", "请输入文件哈希", "请输入有效的文件哈希", "请输入有效的文件哈希", "请查看“我已知晓”并勾选"),
            listOf(page.submit(), page.submit("l"), page.submit("l", "n"), page.submit("l", "n", "A".repeat(64)),
                page.submit("l", "n", "$hash "), page.submit("l", "n", hash))
        )
        // In list mode, a missing file is reported in place of the hash checks.
        assertEquals("请上传存证文件", page("0").submit("l"))
        System.setProperty("app.flavor", "swallow")
        // With the flavor set, the label is no longer required, so an empty form stops at the
        // name.
        assertEquals("请输入文件名称", page.submit())
    }

    @Test
    fun confirmSubmitsHashOrListWithEventsAndFinishes() {
        System.setProperty("app.flavor", "swallow")
        val hashPage = page("1")
        hashPage.submit("", "a.txt", "b".repeat(64), true)
        // The popup lists one item costing 1 against a balance of 100.
        confirm(hashPage, "共 1 个，需 1 积分\n当前余额 100 积分")
        assertEquals(listOf("APP_USER_INFO_UPDATE", "APP_EVIDENCE_CURRENT", "APP_CHAIN_UPDATE:8", "APP_EVIDENCE_CURRENT_CHILD:1", "APP_EVIDENCE_CURRENT:1"), events)

        System.clearProperty("app.flavor")
        events.clear()
        val listPage = page("0")
        // Adds a file row directly, skipping the picker, so list mode has something to submit.
        listPage.addChainFile(ChainFile("/x/a.jpg", 1, "k", "c".repeat(64), "3"))
        listPage.submit("合同")
        // The first payment has already taken 1, so the balance shows 99; after this one it is 98.
        confirm(listPage, "共 1 个，需 1 积分\n当前余额 99 积分")
        assertEquals(listOf("APP_USER_INFO_UPDATE", "APP_EVIDENCE_CURRENT", "APP_CHAIN_UPDATE:0"), events)
        assertEquals(98.0, PayState.balance(user), 0.0)
        // The stored file name is the base name of "/x/a.jpg".
        assertEquals(listOf("合同", "a.jpg"), EvidenceState.records.first { it["user"] == user }.let { listOf(it["label"], it["fileName"]) })
    }

    @Test
    fun pickedFileUploadsAndHashesIntoARow() {
        val page = page("0")
        // Opens the chooser with btnAdd and takes its second item, which starts a GET_CONTENT
        // request; a null result is returned as cancelled.
        fun pick(result: Intent?) {
            page.findViewById<Button>(R.id.btnAdd).performClick()
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
            val intent = shadowOf(page).nextStartedActivity
            assertEquals(Intent.ACTION_GET_CONTENT, intent.action)
            shadowOf(page).receiveResult(intent, if (result == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, result)
        }
        pick(null)
        // A cancelled pick shows the unrecognised-file toast.
        assertEquals("文件未识别", ShadowToast.getTextOfLatestToast())

        startOssServer()
        // 3000 bytes of i.toByte(), which wraps every 256 values.
        val file = File(page.filesDir, "p.jpg").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        pick(Intent().setData(Uri.fromFile(file)))
        val rows = page.findViewById<LinearLayout>(R.id.llFiles)
        waitUntil { rows.childCount == 1 }
        // Each row shows the path, a newline, then the file's hash.
        assertEquals("${file.path}\n${FileHashUtil.getHash(file)}", (rows.getChildAt(0) as TextView).text.toString())
        // The picked file is also uploaded, and its bytes appear among the stored objects.
        assertTrue(OssServer.objects.values.any { it.contentEquals(file.readBytes()) })
    }
}
