/*
 * Wraps file viewing, watermarking and downloads in one object that uses the application context.
 * Opening goes through open with an ACTION_VIEW intent. addWatermark writes a new JPEG and then
 * opens it. saveFile and download both go through fetch and differ only in target directory and
 * listener.
 */
package com.solsavio.media.utils.helper

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import com.solsavio.base.utils.MainThreadHandler
import com.solsavio.base.utils.ToastHelper
import com.solsavio.common.BaseApplication
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * 打开文件或图片、下载保存、给图片加水印
 */
object PictureHelper {
    interface OnSaveListener {
        fun onSaved(filePath: String)
    }

    interface OnDownloadListener {
        fun onDownloaded(filePath: String)
    }

    private val context get() = BaseApplication.instance

    fun openFile(filePath: String?) {
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(File(filePath ?: return).extension.lowercase())
        open(filePath, type ?: "*/*")
    }

    fun openPicture(filePath: String?) {
        open(filePath ?: return, "image/*")
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context is the application, not an activity.
     */
    private fun open(filePath: String, type: String) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(File(filePath)), type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }

    /** 水印逐行画在图片左下角，另存为 watermark_文件名 后打开 */
    fun addWatermark(sourcePath: String, vararg lines: String) {
        // Undecodable files return silently. The copy is needed because a Canvas draws only on a
        // mutable bitmap.
        val source = BitmapFactory.decodeFile(sourcePath) ?: return
        val bitmap = source.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            // Text size scales with width: a 1200 px wide image gives 40 px text. With three
            // lines, the baselines sit 120, 80 and 40 px above the bottom, each indented 40 px.
            textSize = bitmap.width / 30f
        }
        val canvas = Canvas(bitmap)
        lines.forEachIndexed { i, line ->
            canvas.drawText(line, paint.textSize, bitmap.height - paint.textSize * (lines.size - i), paint)
        }
        // Written beside the source, always as JPEG at quality 90 whatever the source format.
        val file = File(File(sourcePath).parent, "watermark_" + File(sourcePath).name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        openPicture(file.path)
    }

    fun saveFile(fileUrl: String, fileName: String, listener: OnSaveListener) =
        fetch(fileUrl, fileName, Environment.DIRECTORY_DOWNLOADS) { listener.onSaved(it) }

    fun download(fileUrl: String, fileName: String, listener: OnDownloadListener) =
        fetch(fileUrl, fileName, Environment.DIRECTORY_PICTURES) { listener.onDownloaded(it) }

    /** 下载在后台线程，结果回到主线程 */
    private fun fetch(fileUrl: String, fileName: String, directory: String, done: (String) -> Unit) {
        // When external storage is missing, the file goes in the root of internal files instead.
        val file = File(context.getExternalFilesDir(directory) ?: context.filesDir, fileName)
        Thread {
            val saved = try {
                OkHttpClient().newCall(Request.Builder().url(fileUrl).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IllegalStateException(response.message())
                    file.outputStream().use { response.body()!!.byteStream().copyTo(it) }
                }
                true
            } catch (e: Exception) {
                // Any failure, including a non-success status thrown above, deletes the partial
                // file so no truncated download remains.
                file.delete()
                false
            }
            MainThreadHandler().execute {
                if (saved) done(file.path) else ToastHelper.show("下载失败", context)
            }
        }.start()
    }
}
