/*
 * Opens the system content picker or camera from a FragmentActivity and returns the chosen files
 * as local paths through an OnAlbumListener. The listener and options must be set before a pick
 * starts, because the result callback reads them. Every launch goes through ResultFragment.
 */
package album

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import com.solsavio.common.imageloader.album.MediaBean
import permission.ResultFragment
import java.io.File

/**
 * Both callbacks default to doing nothing, so an implementation overrides only the one it needs.
 */
interface OnAlbumListener {
    fun onFileRecognized(albumPath: String?) {}

    fun onAlbumPathsSelected(albumPaths: List<MediaBean>) {}
}

/**
 * 相册与相机（唯一实现）：经 Android 的选择器与拍照页面取文件，交回文件路径
 */
class AlbumHelper private constructor(private val context: Context?) {
    private var listener: OnAlbumListener? = null
    private var multiple = false
    private var startTime = 0L
    private var endTime = Long.MAX_VALUE

    fun setOnAlbumListener(listener: OnAlbumListener) = apply { this.listener = listener }

    fun setAlbumPickListener(listener: OnAlbumListener) = setOnAlbumListener(listener)

    fun setCallback(listener: OnAlbumListener) = setOnAlbumListener(listener)

    /** 多选，且只交回在 startTime 与 endTime 之间生成的文件 */
    fun setParams(multiple: Boolean, startTime: Long, endTime: Long) = apply {
        this.multiple = multiple
        this.startTime = startTime
        this.endTime = endTime
    }

    fun toAlbum() = pick("*/*")

    fun openAlbum() = pick("image/*")

    fun pick() = pick("image/*")

    fun start(listener: OnAlbumListener) = setOnAlbumListener(listener).pick("*/*")

    fun toCamera() {
        // A null context, or one that is not a FragmentActivity, makes this return without opening
        // anything; pick does the same.
        val activity = context as? FragmentActivity ?: return
        val file = File(activity.getExternalFilesDir(null), "camera_${System.currentTimeMillis()}.jpg")
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file))
        // Reports the file path only when a result intent came back and the file exists; otherwise
        // the listener gets null.
        launch(activity, intent) { listener?.onFileRecognized(if (it != null && file.exists()) file.path else null) }
    }

    private fun pick(type: String) {
        val activity = context as? FragmentActivity ?: return
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType(type).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
        // A multi-select result arrives as clipData and a single pick as data; with neither, the
        // list is empty.
        launch(activity, intent) { data ->
            val uris = data?.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } }
                ?: listOfNotNull(data?.data)
            // URIs that path cannot open are dropped, and the rest of the batch still goes
            // through.
            val files = uris.mapNotNull { path(activity, it) }.map { File(it) }
            listener?.onFileRecognized(files.firstOrNull()?.path)
            // Only this list is filtered by the time window; onFileRecognized always gets the
            // first file. A window of 1000..2000 with files modified at 1500 and 2500 keeps only
            // the first.
            listener?.onAlbumPathsSelected(files.filter { it.lastModified() in startTime..endTime }
                .map { MediaBean(it.path) })
        }
    }

    private fun launch(activity: FragmentActivity, intent: Intent, onResult: (Intent?) -> Unit) {
        ResultFragment.of(activity).apply {
            // The callback is set before the activity starts, so the result has a handler when it
            // arrives.
            this.onResult = onResult
            startActivityForResult(intent, 2)
        }
    }

    /** file 地址直接取路径，其他地址复制到缓存目录后取路径 */
    private fun path(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.path
        val input = context.contentResolver.openInputStream(uri) ?: return null
        val file = File(context.cacheDir, uri.lastPathSegment ?: "picked")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file.path
    }

    companion object {
        fun with(context: Context?) = AlbumHelper(context)
    }
}
