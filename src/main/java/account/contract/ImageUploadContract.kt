/*
 * Lets a page ask for an image upload by slot index and get back that slot's uploaded key and
 * local path.
 */
package account.contract

import app.base.BaseMvpPresenter
import app.base.IBaseView

object ImageUploadContract {
    interface View : IBaseView {
        fun onUploadSuccess(index: Int, key: String, path: String)
    }

    abstract class Presenter : BaseMvpPresenter<View>() {
        abstract fun uploadImage(index: Int)
    }
}
