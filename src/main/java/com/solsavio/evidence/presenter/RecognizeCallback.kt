/*
 * Passes a recognized album or camera path, with its dialog position as the file type, on to the
 * presenter's upload, and shows a toast when the path is null.
 */
package com.solsavio.evidence.presenter

import album.OnAlbumListener

class RecognizeCallback(
    private val presenter: ChainSubmitPresenter,
    private val fileType: Int
) : OnAlbumListener {

    override fun onFileRecognized(albumPath: String?) {
        albumPath?.let { presenter.uploadAlbumFile(it, fileType) } ?: run {
            presenter.toast("文件未识别")
        }
    }

}
