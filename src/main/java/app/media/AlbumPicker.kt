/*
 * Gives callers an AlbumHelper through Builder.from, plus a callback whose onAlbumPicked receives
 * the path that AlbumHelper reports as recognized.
 */
package app.media

import album.AlbumHelper
import album.OnAlbumListener
import android.content.Context

interface AlbumCallback : OnAlbumListener {
    fun onAlbumPicked(albumPath: String?)

    override fun onFileRecognized(albumPath: String?) = onAlbumPicked(albumPath)
}

object AlbumPicker {
    object Builder {
        fun from(context: Context?) = AlbumHelper.with(context)
    }
}
