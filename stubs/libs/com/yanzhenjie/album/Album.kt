// Stands in for Album (com.yanzhenjie:album): keeps the configuration and its loader types only.
package com.yanzhenjie.album

import android.content.Context
import android.widget.ImageView
import java.util.Locale

object Album {
    private var config: AlbumConfig? = null
    @JvmStatic fun initialize(c: AlbumConfig) { config = c }
    @JvmStatic fun getAlbumConfig() = config
}

class AlbumConfig(val albumLoader: AlbumLoader?, val locale: Locale?) {
    class Builder {
        private var loader: AlbumLoader? = null
        private var locale: Locale? = null
        fun setAlbumLoader(v: AlbumLoader) = apply { loader = v }
        fun setLocale(v: Locale) = apply { locale = v }
        fun build() = AlbumConfig(loader, locale)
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
