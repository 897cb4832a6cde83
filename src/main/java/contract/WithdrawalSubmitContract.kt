/*
 * Pairs a view with no extra callbacks and a presenter that submits bank details, withdrawal info
 * and a mutable list of URLs.
 */
package contract

import app.base.BaseMvpPresenter
import app.base.IBaseView
import com.solsavio.account.model.WithdrawalInfoModel

object WithdrawalSubmitContract {
    interface View : IBaseView

    abstract class Presenter : BaseMvpPresenter<View>() {
        abstract fun submitWithdrawal(
            bankBranchName: String?, bankCard: String?, bankName: String?, name: String?,
            bundle: WithdrawalInfoModel, urlList: MutableList<String>
        )
    }
}
