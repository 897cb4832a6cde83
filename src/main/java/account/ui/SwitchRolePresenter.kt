/*
 * Switches the signed-in role by fetching user info for the chosen role's user_id and, on success,
 * storing both the user and the role in AccountHelper. It then sets a result code on the activity,
 * navigates to the main route and finishes.
 */
package account.ui

import account.contract.SwitchRoleContract
import app.http.ApiSubscriber
import com.solsavio.account.subscribe.AccountSubscribe
import com.solsavio.common.base.page.doResponse
import com.solsavio.common.bus.ThreadHelper
import com.solsavio.common.model.UserModel
import com.solsavio.common.model.UserRoleModel
import com.solsavio.common.utils.helper.AccountHelper
import app.constants.RoutePaths

class SwitchRolePresenter : SwitchRoleContract.Presenter() {
    override fun switchRole(model: UserRoleModel) {
        addDisposable(
            AccountSubscribe.getUserInfo(model.user_id.toString())
                .compose(ThreadHelper.applySchedulers())
                .subscribeWith(object : ApiSubscriber<UserModel>() {

                    override fun onStart() {
                        super.onStart()
                        getView()?.showDialog()
                    }

                    override fun onRequestFailed(e: Throwable?, msg: String?) {
                        super.onRequestFailed(e, msg)
                        doResponse(msg)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        getView()?.hideDialog()
                    }

                    override fun onSuccess(userModel: UserModel?) {
                        super.onSuccess(userModel)
                        // Nothing is stored if the request fails, so the previous user and role
                        // stay in place.
                        AccountHelper.setUser(userModel)
                        AccountHelper.setUserRole(model)
                        // The result code is set before navigation, and finish is only reached if
                        // both getView() and the navigation call return non-null.
                        getActivity()?.setResult(10000)
                        getView()?.navigation(RoutePaths.APP_MAIN)
                            ?.finish()
                    }
                })
        )
    }

}
