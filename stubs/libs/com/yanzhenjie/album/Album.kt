// Stands in for Album (com.yanzhenjie:album): takes the configuration the app gives at start, and its loader types.
package com.yanzhenjie.album

import android.content.Context
import android.widget.ImageView
import java.util.Locale

object Album {
    @JvmStatic fun initialize(config: AlbumConfig) {}
}

class AlbumConfig {
    class Builder {
        fun setAlbumLoader(loader: AlbumLoader) = this
        fun setLocale(locale: Locale) = this
        /**
         * The config keeps neither the loader nor the locale, whereas Album's config carries both
         * to its screens.
         */
        fun build() = AlbumConfig()
    }

    companion object {
        @JvmStatic fun newBuilder(context: Context) = Builder()
    }
}

interface AlbumLoader {
    fun load(imageView: ImageView, albumFile: AlbumFile)
    fun load(imageView: ImageView, url: String)
}

class AlbumFile(var path: String? = null)
