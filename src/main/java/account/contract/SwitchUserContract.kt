/*
 * Connects an account-list page to a presenter that switches to whichever UserRoleModel the page
 * hands it.
 */
package account.contract

import app.base.BaseMvpPresenter
import app.base.IBaseView
import com.solsavio.common.model.UserRoleModel

object SwitchUserContract {
    interface View : IBaseView

    abstract class Presenter : BaseMvpPresenter<View>() {
        abstract fun switchUser(model: UserRoleModel)
    }
}
