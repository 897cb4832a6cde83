/*
 * Adapts the album library's loader interface to Glide, loading a file's path or a URL straight
 * into the given ImageView.
 */
package album

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.AlbumLoader

/**
 * 相册图片加载（Glide）
 */
class AlbumImageLoader : AlbumLoader {
    override fun load(imageView: ImageView, albumFile: AlbumFile) = load(imageView, albumFile.path ?: "")

    override fun load(imageView: ImageView, url: String) {
        Glide.with(imageView).load(url).into(imageView)
    }
}
