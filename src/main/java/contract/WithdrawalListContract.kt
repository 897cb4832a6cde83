/*
 * Pairs a withdrawal history view that receives each loaded page, possibly null, with a
 * PagePresenter that loads a page for a given PageList.
 */
package contract

import app.base.IBaseView
import com.solsavio.account.model.WithdrawalModel
import com.solsavio.common.base.page.PageList
import com.solsavio.common.base.page.PagePresenter
import com.solsavio.common.model.PageModel

object WithdrawalListContract {
    interface View : IBaseView {
        fun onListLoaded(model: PageModel<WithdrawalModel>?)
    }

    abstract class Presenter : PagePresenter<View>() {
        abstract fun loadPage(pageList: PageList)
    }
}
