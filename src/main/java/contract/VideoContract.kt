/*
 * Pairs the video page view with a presenter that locates, takes each location fix and starts the
 * upload.
 */
package contract

import app.base.BaseMvpPresenter
import app.base.IBaseView
import com.amap.api.location.AMapLocation

object VideoContract {
    interface View : IBaseView {
        fun showLocation(model: AMapLocation?)
        fun onProgress(time: Long)
    }

    abstract class Presenter : BaseMvpPresenter<View>() {
        abstract fun startLocate(auto: Boolean = true)
        /**
         * Defaults to null so it can be called without a fix.
         */
        abstract fun onLocation(model: AMapLocation? = null)
        abstract fun startUpload(location: Boolean)
    }
}
