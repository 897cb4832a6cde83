/*
 * Pairs a view that is told where a picture was saved with a presenter that handles a selected
 * file and saves an image from a URL.
 */
package contract

import app.base.BaseMvpPresenter
import app.base.IBaseView

object PictureContract {
    interface View : IBaseView {
        fun onPictureSaved(filePath: String)
    }

    abstract class Presenter : BaseMvpPresenter<View>() {
        abstract fun onFileSelected(filePath: String?, fileUrl: String)

        abstract fun saveImage(fileUrl: String)
    }
}
