/*
 * Same shape as the online evidence contract, except the list comes from a keyword search within
 * an evidence kind. The view receives each page the same way.
 */
package contract

import app.base.IBaseView
import com.solsavio.common.base.page.PageList
import com.solsavio.common.base.page.PagePresenter
import com.solsavio.common.model.PageModel
import com.solsavio.evidence.model.OnlineModel

object OnlineEvidenceSearchContract {
    interface View : IBaseView {
        fun showOnlineList(bean: PageModel<OnlineModel>?)
    }

    abstract class Presenter : PagePresenter<View>() {
        abstract fun loadAccessDetail(ano: String?, type: String?)
        abstract fun searchOnlineList(pageList: PageList, evidenceKind: String, keyword: String)
        abstract fun notifyOnlineUpdate(evidenceKind: String?, attNo: String?)
    }
}
