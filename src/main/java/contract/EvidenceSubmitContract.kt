/*
 * Pairs a view that takes the chosen album media with a presenter whose single call checks the
 * user and uploads the given file info.
 */
package contract

import app.base.BaseMvpPresenter
import app.base.IBaseView
import com.solsavio.common.imageloader.album.MediaBean
import com.solsavio.common.model.FileInfoModel

object EvidenceSubmitContract {
    interface View : IBaseView {
        fun setAlbumPaths(albumPaths: List<MediaBean>)
    }

    abstract class Presenter : BaseMvpPresenter<View>() {
        abstract fun checkUserAndUpload(bundle: FileInfoModel)
    }
}
