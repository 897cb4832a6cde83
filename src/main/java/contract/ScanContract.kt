/*
 * Pairs a scan view that shows a result string or an error with a presenter that starts scanning
 * and receives the raw result.
 */
package contract

import app.base.BaseMvpPresenter
import app.base.IBaseView

object ScanContract {
    interface View : IBaseView {
        fun showResult(result: String)
        fun showError()
    }

    abstract class Presenter : BaseMvpPresenter<View>() {
        abstract fun startScan()
        abstract fun onScanResult(result: String)
    }
}
