/*
 * Pairs a view that is handed each ChainFile to add with a presenter. The presenter shows the
 * source picker and submits a label, file name, hash and ChainFile list for a page type.
 */
package contract

import app.base.BaseMvpPresenter
import app.base.IBaseView
import com.solsavio.evidence.model.ChainFile

object ChainSubmitContract {
    interface View : IBaseView {
        fun addChainFile(chainFile: ChainFile)
    }

    abstract class Presenter : BaseMvpPresenter<View>() {
        abstract fun showSelectDialog()

        abstract fun submit(
            pageType: String?, view: android.view.View, label: String?, fileHashList: List<ChainFile>?,
            fileName: String?, fileHash: String?, select: Boolean
        )
    }
}
