/*
 * Checks EvidenceDetailActivity's QR code, its download-and-open button and its watermark export,
 * and EvidencePicActivity's download naming, against records added through EvidenceState. The
 * TextCanvas shadow, registered for the whole class through @Config, replaces Canvas.drawText so
 * the watermark lines can be compared as strings. click() returns the saved path read from the
 * toast, and opened() takes the next activity the application started, so each test can check
 * which file an open action points at.
 */
package com.solsavio.evidence

import android.content.Intent
import android.graphics.*
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.*
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.solsavio.common.model.UserInfoModel
import com.solsavio.common.utils.helper.AccountHelper
import com.solsavio.evidence.activity.EvidenceDetailActivity
import com.solsavio.evidence.activity.EvidencePicActivity
import com.solsavio.evidence.subscribe.EvidenceSubscribe
import com.solsavio.shxh.R
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.*
import stub.*
import java.io.ByteArrayOutputStream
import java.io.File
import support.ServerTest
import support.waitUntil

/** From /evidence/EvidenceDetailActivity and /evidence/EvidencePicActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [EvidenceDetailTest.TextCanvas::class])
class EvidenceDetailTest : ServerTest() {
    /** Records the text drawn on any canvas. */
    @Implements(Canvas::class)
    class TextCanvas : ShadowLegacyCanvas() {
        /**
         * Only records the text; nothing is drawn and the call does not pass through.
         */
        @Implementation
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
            texts.add(text)
        }

        companion object {
            /**
             * Static and shared by every canvas and test, so it is cleared before the watermark is
             * drawn.
             */
            val texts = ArrayList<String>()
        }
    }

    /**
     * A blank 60×40 bitmap compressed to JPEG at quality 90; the downloaded files are compared
     * with these exact bytes.
     */
    private val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()

    /**
     * Waits for the toast because saving finishes later, then strips the toast's fixed prefix so
     * only the saved path remains.
     */
    private fun click(page: android.app.Activity, id: Int): String {
        ShadowToast.reset()
        page.findViewById<View>(id).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast().removePrefix("已保存：")
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call sees a new one.
     */
    private fun opened() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun qrCodeOpenOrSaveAndWatermark() {
        // The mappingId contains & and =, which the QR link must percent-encode.
        val id = EvidenceState.add(user, mapOf("mappingId" to "a&b=c", "fileName" to "e.jpg", "evidenceStartTime" to "2024-01-02 03:04:05"), bytes = jpeg)["attestationId"] as String
        // blockingFirst waits for the detail request and gives the model the activity takes as its
        // extra.
        val model = EvidenceSubscribe.getEvidenceDetail(id).blockingFirst().getData()
        val page = Robolectric.buildActivity(EvidenceDetailActivity::class.java, Intent().putExtra("bundleBean", model)).setup().get()
        val qr = page.findViewById<ImageView>(R.id.ivQr)
        waitUntil { qr.drawable != null }
        val bitmap = (qr.drawable as BitmapDrawable).bitmap
        // Copies the ARGB pixels that ZXing's RGBLuminanceSource reads.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // & is encoded as %26 and = as %3D in the query value.
        assertEquals("https://evidence.example/sceneForensics/attestation-mobile?mappingId=a%26b%3Dc",
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text)

        val path = click(page, R.id.btnOpen)
        assertArrayEquals(jpeg, File(path).readBytes())
        // A second click opens the already downloaded file instead of saving it again.
        page.findViewById<View>(R.id.btnOpen).performClick()
        assertEquals(path, opened().data!!.path)

        TextCanvas.texts.clear()
        page.findViewById<View>(R.id.btnWatermark).performClick()
        // Four lines are drawn: the mappingId, the start time reformatted, a location with null
        // coordinates, and the no-address text.
        assertEquals(listOf("a&b=c", "2024年01月02日 03时04分05秒", "经度：null  纬度：null", "未获取到地址"), TextCanvas.texts)
        // The exported image is named "watermark_" plus the evidence file name.
        assertEquals("watermark_e.jpg", File(opened().data!!.path!!).name)
    }

    @Test
    fun pictureDownloadsUnderUserDateUuidThenOpens() {
        // The user id becomes the first part of the download's name.
        AccountHelper.setUserInfo(UserInfoModel().apply { userId = "42" })
        val url = EvidenceState.add(user, emptyMap(), bytes = jpeg)["fileUrl"] as String
        val page = Robolectric.buildActivity(EvidencePicActivity::class.java, Intent().putExtra("webUrl", url)).setup().get()
        val path = click(page, R.id.btnOpen)
        // Name: user id, underscore, a yyyy-MM-dd HH:mm:ss timestamp, underscore, a 36-character
        // UUID, then .jpg. The name is also the failure message.
        assertTrue(File(path).name, File(path).name.matches(Regex("42_\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d_[0-9a-f-]{36}\\.jpg")))
        page.findViewById<View>(R.id.btnOpen).performClick()
        assertEquals(listOf(path, "image/*"), opened().run { listOf(data!!.path, type) })
    }
}
