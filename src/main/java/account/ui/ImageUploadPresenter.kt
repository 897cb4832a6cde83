/*
 * Lets the user pick an image from the album and upload it to OSS storage, reporting the result
 * for a given slot index. uploadImage first requests the camera and storage permission groups and
 * opens the album only if all of them are granted. The picked path then starts an upload through
 * OssFactory. The index and the local path travel through AlbumPickCallback and UploadCallback, so
 * the view can match the stored object key to the slot that started the upload.
 */
package account.ui

import account.contract.ImageUploadContract
import app.media.AlbumPickListener
import app.media.ImagePicker
import app.permission.PermissionListener
import app.permission.PermissionRequester
import com.solsavio.common.utils.file.oss.OssFactory
import com.solsavio.common.utils.file.oss.OssHelper

class ImageUploadPresenter : ImageUploadContract.Presenter() {

    override fun uploadImage(index: Int) {
        PermissionRequester.with(getActivity()).setPermissionListener(
            object : PermissionListener() {
                override fun onRequestResult(isAllGranted: Boolean) {
                    // If any permission is refused, nothing further happens and no message is
                    // shown.
                    if (isAllGranted) {
                        ImagePicker.with(getActivity())
                            .setAlbumPickListener(AlbumPickCallback(this@ImageUploadPresenter, index))
                            .openAlbum()
                    }
                }
            }
        )
            .request(permission.Permissions.Groups.CAMERA, permission.Permissions.Groups.STORAGE)
    }

    private class AlbumPickCallback(
        private val presenter: ImageUploadPresenter,
        private val index: Int
    ) : AlbumPickListener {

        override fun onPathSelected(albumPath: String?) {
            // A null path ends the flow without an upload or any message.
            albumPath?.let {
                // The record directory comes from the local path via OssHelper.getRecordDirectory,
                // and the path itself is handed back to the view on success.
                OssFactory.getInstance().upload(it, OssHelper.getRecordDirectory(it), UploadCallback(presenter, index, it))
            }
        }

        private class UploadCallback(
            private val presenter: ImageUploadPresenter,
            private val index: Int,
            private val path: String
        ) : OssFactory.OssUploadListener {

            override fun onStart() {
                presenter.getView()?.showDialog()
            }

            override fun onFailure(result: String) {
                presenter.getView()?.showToast("上传失败,请重试")
            }

            /**
             * Progress updates are ignored; only the dialog shows that an upload is running.
             */
            override fun onProgress(progress: Int) {

            }

            override fun onSuccess(objectKey: String) {
                presenter.getView()?.onUploadSuccess(index, objectKey, path)
            }

            override fun onComplete() {
                presenter.getView()?.hideDialog()
            }
        }
    }
}
