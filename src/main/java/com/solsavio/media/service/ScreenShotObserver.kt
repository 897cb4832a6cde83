/*
 * Watches the external image collection in MediaStore and, on each change notification, finds the
 * most recently modified image, builds its file path and posts that path and its parent folder on
 * RxBus. register must be called before any notification arrives, and unregister stops them. The
 * shared instance keeps the last reported path, so repeated notifications for the same newest
 * image are posted only once.
 */
package com.solsavio.media.service

import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.graphics.BitmapFactory
import android.os.Build
import android.provider.MediaStore

import com.solsavio.base.utils.LogUtil
import com.solsavio.common.BaseApplication
import com.solsavio.common.bus.RxBus
import com.solsavio.common.bus.RxEvent

import java.io.File
import app.constants.AppConstants

/**
 * 截屏监听
 */
class ScreenShotObserver : ContentObserver(null) {
    /**
     * One lazily built shared observer, so register and unregister act on the same object and
     * filePath survives between notifications.
     */
    companion object {
        @JvmStatic
        val instance: ScreenShotObserver by lazy {
            ScreenShotObserver()
        }
    }

    private var filePath: String = ""
    /**
     * Resolved on first use; the !! throws if BaseApplication returns no application.
     */
    private val context: Context by lazy { BaseApplication.getApplication()?.applicationContext!! }
    private val TAG: String = "ScreenShotObserver"

    /**
     * selfChange is not used: every notification re-queries the newest image rather than looking
     * at what changed.
     */
    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)

        // Code below reads projection[1] and projection[3] by position, so keep this order.
        val projection = arrayOf(
            MediaStore.Images.Media.DATE_ADDED,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.RELATIVE_PATH else MediaStore.Images.Media.DATA,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.ImageColumns.SIZE
        )
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " desc"
            )
            // A null cursor or an empty result ends quietly, and finally still closes any cursor
            // that was opened.
            if (cursor == null) return
            if (!cursor.moveToFirst()) return
            // On Q and later the path is the storage root plus RELATIVE_PATH plus DISPLAY_NAME. For
            // example, "/storage/emulated/0/Android/data/x/files" gives "/storage/emulated/0/" +
            // "Pictures/Screenshots/" + the file name.
            val queryPath =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    //  projection[2] = MediaStore.Images.Media._ID, projection[3] = MediaStore.Images.Media.DISPLAY_NAME
                    (context.getExternalFilesDir(null)?.absolutePath ?: "").split("Android")[0] + getColumnValue(
                        cursor,
                        projection[1]
                    ) + getColumnValue(cursor, projection[3])
                } else {
                    // Before Q, the DATA column already holds the absolute file path.
                    getColumnValue(cursor, projection[1])
                }
            // filePath is set before the decode check, so a path whose bounds cannot be read is
            // not retried on later notifications until a different image becomes the newest.
            if (filePath != queryPath) {
                filePath = queryPath
                val option = BitmapFactory.Options()
                option.inJustDecodeBounds = true
                BitmapFactory.decodeFile(queryPath, option)
                // With inJustDecodeBounds set, decodeFile reads only the image header; outWidth
                // stays -1 when the file cannot be decoded, for example while it is still being
                // written, and then nothing is posted.
                if (option.outWidth == -1) return
                val fileScreenShot = File(queryPath)
                LogUtil.d(
                    TAG,
                    " \n生成图片的路径:" + queryPath + "\n手机截屏的路径：" + fileScreenShot.parent
                )
                // Both events go in one post: the parent directory under SHOT_PATH_ACTION and the
                // full image path under SHOT_IMAGE_PATH_ACTION.
                RxBus.instance.post(
                    RxEvent(
                        AppConstants.SHOT_PATH_ACTION,
                        fileScreenShot.parent ?: ""
                    ),
                    RxEvent(AppConstants.SHOT_IMAGE_PATH_ACTION, queryPath)
                )
            }
        } catch (e: Exception) {
            // Any failure, such as getColumnIndex returning -1 for a missing column, is only
            // logged.
            LogUtil.d(TAG, "截屏读取失败：$e")
        } finally {
            cursor?.close()
        }


    }

    /**
     * 读取游标当前行指定列的值
     */
    private fun getColumnValue(cursor: Cursor, columnName: String) =
        cursor.getString(cursor.getColumnIndex(columnName))

    /**
     * 注册监听
     */
    fun register() {
        // Passing true also delivers changes made on child URIs under the collection, such as a
        // single image's URI.
        context.contentResolver
            .registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true,
                this
            )
    }

    /**
     * 取消监听
     */
    fun unregister() {
        context.contentResolver.unregisterContentObserver(this)
    }
}
