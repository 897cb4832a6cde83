/*
 * Robolectric tests of ScanActivity's album path. scan() encodes the text as a QR code with ZXing,
 * writes it as a PNG into the cache directory and returns its file URI as the pick result. It then
 * idles until the given condition holds. A known id makes the page fetch the code's detail, which
 * the server records in HomeState, and then close. A URL opens the browser, and other text shows
 * an error toast.
 */
package com.solsavio.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.solsavio.common.R
import com.solsavio.home.activity.ScanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stub.HomeState
import java.awt.image.BufferedImage
import java.io.File
import java.util.UUID
import javax.imageio.ImageIO
import support.startServer
import support.waitUntil

/** Scan a QR code picked from the album (pixels decoded for real: native graphics). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScanTest {
    @Before
    fun setUp() {
        startServer()
        // Granted so that the page's permission checks pass in every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /** Opens the scan page, picks a picture of [text]'s QR code and waits until [done]. */
    private fun scan(text: String, done: (ScanActivity) -> Boolean): ScanActivity {
        val page = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        page.findViewById<TextView>(R.id.btnScan).performClick()
        val pick = shadowOf(page).nextStartedActivityForResult.intent
        // The pick is queued as a plain start as well. Popping it here leaves nextStartedActivity
        // to return what the page starts after the scan, such as the browser.
        shadowOf(page).nextStartedActivity
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val image = BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB)
        // A set module becomes a black pixel and anything else becomes white.
        for (x in 0 until 240) for (y in 0 until 240) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        val file = File(page.cacheDir, "qr.png").also { ImageIO.write(image, "png", it) }
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitUntil { done(page) }
        return page
    }

    @Test
    fun codeWithAnIdFetchesTheDetailAndFinishes() {
        val id = UUID.randomUUID().toString()
        // Seeds the server with the code. A random id keeps it apart from codes left by other
        // tests.
        HomeState.codes[id] = mutableMapOf("id" to id)
        val page = scan("""{"id":"$id"}""") { it.isFinishing }
        assertTrue(page.findViewById<TextView>(R.id.tvResult).text.endsWith("扫码结果:{\"id\":\"$id\"}"))
        assertTrue(HomeState.codes[id]!!.containsKey("scannedBy"))
    }

    @Test
    fun urlOpensTheBrowserAndFinishes() {
        val page = scan("https://example.com/e/1") { it.isFinishing }
        val browser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://example.com/e/1", browser.dataString)
    }

    @Test
    fun badTextMissingOrUnknownIdShowsTheError() {
        for ((text, toast) in listOf("hello" to "未识别到有效的二维码", "{}" to "未识别到有效的二维码", """{"id":"none"}""" to "二维码已失效")) {
            // Two cases expect the same toast, so it is reset first; otherwise the second wait
            // would pass on the earlier toast.
            ShadowToast.reset()
            scan(text) { ShadowToast.getTextOfLatestToast() == toast }
        }
    }
}
