/*
 * Tests ScreenShotObserver against a content provider registered for the media authority, which
 * answers every query with the newest entry in rows. The test writes a real file where the row's
 * relative path points, registers the observer, adds the row and notifies twice. It expects the
 * directory event and then the file event, each exactly once.
 */
package com.solsavio.media.service

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore.Images.Media
import android.util.Base64
import com.solsavio.common.BaseApplication
import com.solsavio.common.bus.RxBus
import com.solsavio.common.bus.RxEvent
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A new screenshot row posts the shot events once. */
@RunWith(RobolectricTestRunner::class)
class ScreenShotObserverTest {
    /** The media store: answers the newest image row. */
    class Images : ContentProvider() {
        override fun onCreate() = true
        /**
         * Builds a cursor over the requested columns and fills one row by looking up each column
         * by name. With no rows the cursor is empty.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(projection).apply { rows.lastOrNull()?.let { row -> addRow(projection!!.map { row[it] }) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        /**
         * Kept static so that the provider instance Robolectric creates reads the rows the test
         * adds.
         */
        val rows = ArrayList<Map<String, Any>>()
    }

    @Test
    fun newShotPostsBothEventsOnce() {
        val app = BaseApplication.instance
        Robolectric.setupContentProvider(Images::class.java, "media")
        // The storage root is the part of the external files directory before Android. With
        // /x/Android/data/p/files the file is /x/Pictures/Screenshots/shot.png, which matches the
        // row's relative path and name.
        val png = File(app.getExternalFilesDir(null)!!.absolutePath.split("Android")[0] + "Pictures/Screenshots/shot.png")
        png.parentFile!!.mkdirs()
        png.writeBytes(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", 0))
        val events = ArrayList<RxEvent>()
        RxBus.instance.subscribe { events.add(it) }
        ScreenShotObserver.instance.register()
        rows.add(mapOf(Media.DATE_ADDED to 1, Media.RELATIVE_PATH to "Pictures/Screenshots/", Media._ID to 1,
            Media.TITLE to "shot", Media.DISPLAY_NAME to "shot.png", Media.MIME_TYPE to "image/png", Media.SIZE to png.length()))
        // The second change reports the same row, and the expected list shows it must post nothing
        // new.
        repeat(2) {
            app.contentResolver.notifyChange(Media.EXTERNAL_CONTENT_URI, null)
            shadowOf(Looper.getMainLooper()).idle()
        }
        ScreenShotObserver.instance.unregister()
        assertEquals(listOf("com.solsavio.shxh.APP_SHOT_PATH" to png.parent, "com.solsavio.shxh.APP_SHOT_IMAGE_PATH" to png.path),
            events.map { it.action to it.serializable })
    }
}
