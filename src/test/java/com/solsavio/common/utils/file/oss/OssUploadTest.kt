/*
 * Drives uploads through OssFactory in two ways: with a caller-supplied listener, or through the
 * recorded path that keeps progress in OssHelper and posts RxBus events. ready() starts both
 * servers and subscribes to RxBus before every test, so events collects each event a test causes,
 * in the order posted. The upload() helper blocks until its listener reports completion, while the
 * recorded tests wait for the UPDATE action. Each test then reads OssServer.objects to check that
 * the stored bytes equal the local file's bytes.
 */
package com.solsavio.common.utils.file.oss

import com.solsavio.common.BaseApplication
import com.solsavio.common.bus.RxBus
import com.solsavio.common.bus.RxEvent
import com.solsavio.common.bus.Tuple2
import com.solsavio.common.utils.NetWorkUtil
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.OssServer
import support.startOssServer
import support.startServer
import support.waitUntil
import java.io.File

/** Uploads through OssFactory and the real OSS SDK against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
class OssUploadTest {
    /**
     * Actions compared with RxEvent.action: UPDATE marks the end of a recorded upload, and
     * PROGRESS carries a Tuple2 of the evidence id and a percentage.
     */
    companion object {
        const val UPDATE = "com.solsavio.shxh.APP_EVIDENCE_EXTRAS_UPDATE"
        const val PROGRESS = "com.solsavio.shxh.APP_EVIDENCE_EXTRAS_PROGRESS"
    }

    /**
     * Filled by the subscriber registered in ready(); it is never cleared, so it holds every event
     * since this test instance started.
     */
    private val events = ArrayList<RxEvent>()

    /**
     * Writes bytes that repeat 0..250, so a shifted or truncated upload cannot match by chance;
     * for example, byte 251 is 0 again. The default is 300,000 bytes.
     */
    private fun file(name: String, size: Int = 300_000) = File(BaseApplication.instance.filesDir, name).apply {
        writeBytes(ByteArray(size) { (it % 251).toByte() })
    }

    @Before
    fun ready() {
        startServer()
        startOssServer()
        RxBus.instance.subscribe { events.add(it) }
    }

    /** A plain upload through the factory: the listener's calls and the object key. */
    private fun upload(file: File): Pair<List<String>, String> {
        // Each listener callback is logged by name, and key receives the object key passed to
        // onSuccess.
        val calls = ArrayList<String>()
        var key = ""
        OssFactory.getInstance().upload(file.path, OssHelper.getRecordDirectory(file.path), object : OssFactory.OssUploadListener {
            override fun onStart() { calls.add("start") }
            // Consecutive progress callbacks collapse into one entry, so the expected list does
            // not depend on how many arrive. calls.last() throws on an empty list, so this relies
            // on onStart coming first.
            override fun onProgress(progress: Int) { if (calls.last() != "progress") calls.add("progress") }
            override fun onSuccess(objectKey: String) { key = objectKey; calls.add("success") }
            override fun onFailure(result: String) { calls.add("failure") }
            override fun onComplete() { calls.add("complete") }
        }, true)
        // "complete" is logged after either success or failure, so this wait ends in both cases.
        waitUntil { "complete" in calls }
        return calls to key
    }

    @Test
    fun plainUploadCallsListenerInOrder() {
        val file = file("photo.jpg")
        val (calls, key) = upload(file)
        assertEquals(listOf("start", "progress", "success", "complete"), calls)
        assertArrayEquals(file.readBytes(), OssServer.objects[key])
        // After a successful upload, the resumable record directory for the file no longer exists.
        assertFalse(File(OssHelper.getRecordDirectory(file.path)).exists())
    }

    @Test
    fun withoutAClientTheUploadFailsAndSetupIsRetried() {
        System.setProperty("api.baseUrl", "http://127.0.0.1:1/") // the token request fails and drops the client
        // Run only for its effect: this upload meets the failing token request.
        upload(file("a.jpg"))
        // With no client, the next upload reports start, failure and complete, and sends no
        // progress at all.
        assertEquals(listOf("start", "failure", "complete"), upload(file("b.jpg")).first)
        startServer()
        // Each poll runs a full upload, so this keeps uploading until one succeeds after the
        // server is back.
        waitUntil { "success" in upload(file("c.jpg")).first }
    }

    @Test
    fun recordedUploadStoresRecordAndCompletes() {
        val file = file("video.mp4")
        // The recorded path stores a record keyed by the file path and tags progress with the id
        // "BQ001".
        OssFactory.instance.upload(file.path, "BQ001", "2")
        // The record is already marked uploading when upload returns, before any event arrives.
        assertTrue(OssHelper.query(file.path)!!.uploading)
        waitUntil { events.any { it.action == UPDATE } }
        val record = OssHelper.query(file.path)!!
        assertEquals(100, record.percentage)
        assertFalse(record.uploading)
        assertTrue(OssHelper.isCompleted(record))
        assertArrayEquals(file.readBytes(), OssServer.objects[record.ossUrl])
        // Tuple2's fist holds the evidence id and second holds the percentage.
        val progress = events.filter { it.action == PROGRESS }.map { it.serializable as Tuple2 }
        assertTrue(progress.isNotEmpty() && progress.all { it.fist == "BQ001" })
        assertEquals(100, progress.last().second)
    }

    @Test
    fun cancelReportsFailureKeepsRecordOfflineAndResumes() {
        val file = file("big.mp4", 5_000_000)
        // Counts UPDATE events so far; each finished attempt, cancelled or complete, adds one.
        val updates = { events.count { it.action == UPDATE } }
        var cancelled = false
        // The cancelled flag makes this second subscriber act only on the first PROGRESS event, so
        // the resumed upload is not cancelled again.
        RxBus.instance.subscribe {
            if (!cancelled && it.action == PROGRESS) {
                cancelled = true
                OssFactory.instance.refresh() // cancels all tasks, as a user switch does
            }
        }
        OssFactory.instance.upload(file.path, "BQ002", "3")
        waitUntil { updates() == 1 }
        // After the cancel, the record is neither uploading nor completed.
        assertFalse(OssHelper.query(file.path)!!.let { it.uploading || OssHelper.isCompleted(it) })
        // Offline, a local error keeps the record directory, and the next upload resumes from it.
        assertFalse(NetWorkUtil.isInternetAvailable())
        // The checkpoint directory beside big.mp4 must still hold data for the resume to use.
        assertTrue(File(file.parent, "big_record").list()!!.isNotEmpty())
        OssFactory.instance.upload(file.path, "BQ002", "3")
        waitUntil { updates() == 2 }
        // The resumed upload finishes with the whole 5,000,000-byte file stored under the record's
        // ossUrl.
        assertArrayEquals(file.readBytes(), OssServer.objects[OssHelper.query(file.path)!!.ossUrl])
    }
}
