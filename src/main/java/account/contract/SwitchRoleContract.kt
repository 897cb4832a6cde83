/*
 * Connects a role-list page to a presenter that switches to whichever UserRoleModel the page hands
 * it.
 */
package account.contract

import app.base.BaseMvpPresenter
import app.base.IBaseView
import com.solsavio.common.model.UserRoleModel

object SwitchRoleContract {
    interface View : IBaseView

    abstract class Presenter : BaseMvpPresenter<View>() {
        abstract fun switchRole(model: UserRoleModel)
    }
}
