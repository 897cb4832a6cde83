/*
 * Robolectric tests of the screen recording and video recording pages, run against the test API
 * server. setUp gives them a fixed location, free storage, overlay permission and fine location.
 * Screen recording checks storage, then the overlay permission, then the server. Once started, it
 * shows the server time and registers the screenshot observer. The video page first sends the user
 * to MapActivity to confirm the place. Presenter classes are instrumented so their time readings
 * follow Robolectric's clock.
 */
package com.solsavio.home

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.solsavio.common.R
import com.solsavio.home.activity.ScreenActivity
import com.solsavio.home.activity.VideoTapeActivity
import com.solsavio.map.activity.MapActivity
import com.solsavio.media.service.ScreenShotObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import stub.ApiServer
import java.text.SimpleDateFormat
import java.util.Locale
import support.startServer
import support.waitUntil

/** Screen and video recording (presenters on the looper clock, so a request can age). */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.solsavio.home.presenter"])
class HomeRecordingTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startServer()
        ApiServer.session = "u-rec"
        AMapLocationClient.location = AMapLocation("gps").also { it.address = "深圳市南山区" }
        // ShadowStatFs blocks are 4096 bytes, so 300 000 free blocks is about 1.2 GB, which passes
        // the space check. Setting 0 makes it fail.
        space(300_000)
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun tearDown() {
        // The location and session are static and would otherwise carry into the next test.
        AMapLocationClient.location = null
        ApiServer.session = null
    }

    private fun space(blocks: Int) = ShadowStatFs.registerStats(app.getExternalFilesDir(null), blocks, blocks, blocks)

    /**
     * Idles after setup so that work the page posted on open, such as locating, has run before the
     * test reads its views.
     */
    private fun <T : Activity> open(cls: Class<T>) = Robolectric.buildActivity(cls).setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The page shows time only to the second, hence the one-second slack. With since at
     * 12:00:00.700 and the server at 12:00:00.900, the page shows 12:00:00, which parses to 700 ms
     * before since.
     */
    private fun assertSynced(page: Activity, since: Long) = waitUntil { page.text(R.id.tvTime).isNotEmpty() }.also {
        val shown = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(page.text(R.id.tvTime))!!.time
        assertTrue(shown >= since - 1000 && shown <= System.currentTimeMillis())
    }

    @Test
    fun screenLocatesThenRecordsAtTheServerTimeWatchingScreenshots() {
        val page = open(ScreenActivity::class.java)
        assertEquals("深圳市南山区", page.text(R.id.tvLocation))
        val since = System.currentTimeMillis()
        page.findViewById<TextView>(R.id.btnStart).performClick()
        assertSynced(page, since)
        assertTrue(shadowOf(app.contentResolver).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).contains(ScreenShotObserver.instance))
    }

    @Test
    fun screenChecksSpaceOverlayAndTellsASlowFailure() {
        val page = open(ScreenActivity::class.java)
        val start = page.findViewById<TextView>(R.id.btnStart)
        // Each click meets the next check in order: no space, then no overlay permission (which
        // also opens the overlay settings screen), then an expired session.
        space(0)
        start.performClick()
        assertEquals("存储空间不足，无法录制", ShadowToast.getTextOfLatestToast())
        space(300_000)
        ShadowSettings.setCanDrawOverlays(false)
        start.performClick()
        assertEquals("请授权上层显示", ShadowToast.getTextOfLatestToast())
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(page).nextStartedActivity.action)
        ShadowSettings.setCanDrawOverlays(true)
        ApiServer.session = null
        start.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "登录已失效，请重新登录" }
        start.performClick()
        // Moves the clock 61 seconds ahead after the second click. The instrumented presenter then
        // ends that request with the network-problem toast instead of the expired-login one.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 61_000)
        waitUntil { ShadowToast.getTextOfLatestToast().startsWith("由于您的网络问题") }
    }

    @Test
    fun locatingGivesUpAfterTenSeconds() {
        AMapLocationClient.location = null
        val page = open(ScreenActivity::class.java)
        // This is a real sleep, not looper time. After eight seconds the page still shows it is
        // locating, and waitUntil then allows up to 20 more seconds for it to give up.
        Thread.sleep(8_000)
        idle()
        assertEquals("定位中", page.text(R.id.tvLocation))
        waitUntil { page.text(R.id.tvLocation) == "定位失败" }
    }

    @Test
    fun videoConfirmsTheLocationOnTheMapThenRecordsAtTheServerTime() {
        val page = open(VideoTapeActivity::class.java)
        val map = shadowOf(page).nextStartedActivityForResult
        // The video page opens MapActivity for a result, with request code 10003, as soon as it
        // starts.
        assertEquals(10003, map.requestCode)
        assertEquals(MapActivity::class.java.name, map.intent.component?.className)
        val mp = Robolectric.buildActivity(MapActivity::class.java, map.intent).setup().get()
        assertEquals("深圳市南山区", mp.text(R.id.tvAddress))
        mp.findViewById<TextView>(R.id.btnConfirm).performClick()
        assertTrue(mp.isFinishing)
        // Hands MapActivity's result back to the video page, which then shows the confirmed
        // address.
        shadowOf(page).receiveResult(map.intent, shadowOf(mp).resultCode, shadowOf(mp).resultIntent)
        assertEquals("深圳市南山区", page.text(R.id.tvLocation))
        val since = System.currentTimeMillis()
        page.findViewById<TextView>(R.id.btnStart).performClick()
        assertSynced(page, since)
    }

    @Test
    fun videoWithoutALocationRetriesLocating() {
        AMapLocationClient.location = null
        val page = open(VideoTapeActivity::class.java)
        AMapLocationClient.location = AMapLocation("gps").also { it.address = "广州市" }
        // Starting without a location shows the failure toast and locates again. Once the looper
        // runs with a location available, the map is opened once more.
        page.findViewById<TextView>(R.id.btnStart).performClick()
        assertEquals("定位失败，正在重新获取地址信息", ShadowToast.getTextOfLatestToast())
        idle()
        assertEquals(10003, shadowOf(page).nextStartedActivityForResult.requestCode)
    }
}
