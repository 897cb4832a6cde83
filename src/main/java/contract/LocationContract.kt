/*
 * Pairs the location page view, which is fed a location and a progress time, with a presenter that
 * locates and starts recording.
 */
package contract

import app.base.BaseMvpPresenter
import app.base.IBaseView
import com.amap.api.location.AMapLocation

object LocationContract {
    interface View : IBaseView {
        fun showLocation(model: AMapLocation?)
        fun onProgress(time: Long)
    }

    abstract class Presenter : BaseMvpPresenter<View>() {
        /** auto: 自动定位（false 为用户重置定位，结束时提示） */
        abstract fun startLocate(auto: Boolean = true)
        /**
         * Takes whether a location is already known; ScreenActivity passes location != null.
         */
        abstract fun startRecord(location: Boolean)
    }
}
