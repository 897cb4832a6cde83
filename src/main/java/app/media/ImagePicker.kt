/*
 * Exposes AlbumHelper under the name ImagePicker and routes recognized paths to onPathSelected.
 */
package app.media

import album.OnAlbumListener

typealias ImagePicker = album.AlbumHelper

interface AlbumPickListener : OnAlbumListener {
    fun onPathSelected(albumPath: String?)

    override fun onFileRecognized(albumPath: String?) = onPathSelected(albumPath)
}
