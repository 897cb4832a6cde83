/*
 * Runs EvidenceSubmitActivity for a photo, a paid zipped video, an empty file and an album pick,
 * checking what reaches EvidenceState, the OssHelper upload record and RxBus. setUp starts both
 * servers, logs a random user into ApiServer and sets the endpoint and device id in AppConstants.
 * tearDown resets these and the flavor property so later tests see the defaults. The submit tests
 * wait for their upload record to stop uploading before they end.
 */
package com.solsavio.evidence

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.constants.AppConstants
import com.solsavio.common.BaseApplication
import com.solsavio.common.bus.RxBus
import com.solsavio.common.model.FileInfoModel
import com.solsavio.common.utils.file.FileHashUtil
import com.solsavio.common.utils.file.oss.OssHelper
import com.solsavio.common.utils.helper.AccountHelper
import com.solsavio.evidence.activity.EvidenceSubmitActivity
import com.solsavio.shxh.MainActivity
import dialog.HashDialog
import dialog.TipsDialog
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import res.R
import permission.Permissions
import stub.ApiServer
import stub.EvidenceState
import java.io.File
import java.util.UUID
import support.startOssServer
import support.startServer
import support.waitUntil

@RunWith(RobolectricTestRunner::class)
class EvidenceSubmitTest {
    /**
     * A random user keeps this test's records apart from every other test's.
     */
    private val user = "submit-" + UUID.randomUUID()
    private val events = ArrayList<Pair<String, Any?>>()

    @Before
    fun setUp() {
        startServer()
        startOssServer()
        ApiServer.session = user
        AppConstants.ossEndpoint = "https://oss.device.example"
        AppConstants.deviceId = "device-1"
        // Pairs each event's action with its payload, for the containsAll check.
        RxBus.instance.subscribe { events += it.action to it.serializable }
    }

    @After
    fun tearDown() {
        System.clearProperty("app.flavor")
        AppConstants.ossEndpoint = null
        AppConstants.deviceId = null
    }

    /**
     * 2048 bytes by default; a size of 0 gives the empty file that fails submission.
     */
    private fun file(name: String, size: Int = 2048) = File(BaseApplication.instance.filesDir, name).apply { writeBytes(ByteArray(size) { it.toByte() }) }

    private fun open(model: FileInfoModel) =
        Robolectric.buildActivity(EvidenceSubmitActivity::class.java, Intent().putExtra("bundleBean", model)).setup().get()

    /**
     * Gives the first record stored for this user as its attestationId with the whole field map,
     * or null if none exists.
     */
    private fun submitted() = EvidenceState.records.firstOrNull { it["user"] == user }?.let { it["attestationId"] to it }

    @Test
    fun photoSubmitsUploadsAndOpensMainPage() {
        val photo = file("p.jpg")
        // fileType "1" is a photo; although timerCount is 30, the stored duration is "0" and no
        // device id is sent.
        val page = open(FileInfoModel().apply { fileType = "1"; fileName = "p.jpg"; sourcePath = photo.path; timerCount = 30 })
        page.findViewById<TextView>(R.id.btnSubmit).performClick()
        // A successful photo submit opens MainActivity.
        waitUntil { shadowOf(page).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        val (id, fields) = submitted()!!
        assertEquals(listOf("p.jpg", "0", FileHashUtil.hash(photo), null), listOf("fileName", "evidenceTimeLen", "fileHash", "evidenceDeviceId").map { fields[it] })
        assertEquals(user, AccountHelper.getUserId())
        // The upload record's baoquan holds the new attestationId, linking the upload to the
        // evidence.
        assertEquals(id, OssHelper.query(photo.path)!!.baoquan)
        waitUntil { OssHelper.query(photo.path)!!.uploading == false } // the upload ends within this test
        // Both events carry string payloads, "1" and "0".
        assertTrue(events.containsAll(listOf("com.solsavio.shxh.APP_EVIDENCE_CURRENT_CHILD" to "1", "com.solsavio.shxh.APP_EVIDENCE_CURRENT" to "0")))
    }

    @Test
    fun paidZipSubmitShowsTipsAndReturns10000() {
        // With this flavor, success shows a TipsDialog instead of opening MainActivity.
        System.setProperty("app.flavor", "swallow")
        val source = file("v.mp4")
        val zip = file("v.zip", 4096)
        val page = open(FileInfoModel().apply {
            fileType = "2"; fileName = "v.mp4"; sourcePath = source.path; isZip = true; zipName = "v.zip"; zipPath = zip.path; timerCount = 90
        })
        page.findViewById<TextView>(R.id.btnSubmit).performClick()
        waitUntil { latestDialog() is TipsDialog }
        val (id, fields) = submitted()!!
        // A zipped submit sends the zip's name and size (4096), the timerCount of 90 and the
        // device id from setUp.
        assertEquals(listOf("v.zip", "90", "4096", "device-1"), listOf("fileName", "evidenceTimeLen", "fileSize", "evidenceDeviceId").map { fields[it] })
        assertEquals(id, OssHelper.query(zip.path)!!.baoquan)
        waitUntil { OssHelper.query(zip.path)!!.uploading == false }
        // The original video is deleted once the zip has been submitted.
        assertFalse(source.exists())
        // The tips dialog mentions the 90-second duration.
        assertTrue(shadowOf(latestDialog()).message.contains("90秒"))
        clickDialog(AlertDialog.BUTTON_POSITIVE)
        // The positive button finishes the page with result code 10000.
        assertEquals(10000, shadowOf(page).resultCode)
        assertTrue(page.isFinishing)
    }

    @Test
    fun failedSubmitHidesHashDialog() {
        // A zero-byte file is rejected with the empty-file toast.
        val page = open(FileInfoModel().apply { fileType = "1"; fileName = "e.jpg"; sourcePath = file("e.jpg", 0).path })
        page.findViewById<TextView>(R.id.btnSubmit).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "文件为空，请重新选择" }
        assertTrue(latestDialog() is HashDialog)
        // The hash dialog was created, but it is hidden once submission fails.
        assertFalse(latestDialog().isShowing)
    }

    @Test
    fun albumPathsAfterPermission() {
        // With camera and storage already granted, the album button opens the picker directly.
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(Permissions.Groups.CAMERA, Permissions.Groups.STORAGE)
        val picked = file("a.jpg")
        // The time window spans one second on each side of the file's modification time, so the
        // picked file falls inside it.
        val page = open(FileInfoModel().apply { startTime = picked.lastModified() - 1000; endTime = picked.lastModified() + 1000 })
        page.findViewById<TextView>(R.id.btnAlbum).performClick()
        val request = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        shadowOf(page).receiveResult(request, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // tvPaths shows the picked file's path.
        assertEquals(picked.path, page.findViewById<TextView>(R.id.tvPaths).text.toString())
    }
}
