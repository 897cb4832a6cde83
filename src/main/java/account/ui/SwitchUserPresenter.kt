/*
 * Switches to another user by fetching user info for the chosen entry's user_id and, on success,
 * storing the user and role in AccountHelper. It then refreshes the OssFactory instance, posts a
 * USER_SWITCH_ACTION event on RxBus for other listeners, and finishes the current activity instead
 * of navigating.
 */
package account.ui

import account.contract.SwitchUserContract
import app.http.ApiSubscriber
import com.solsavio.account.subscribe.AccountSubscribe
import com.solsavio.common.base.page.doResponse
import com.solsavio.common.bus.RxBus
import com.solsavio.common.bus.RxEvent
import com.solsavio.common.bus.ThreadHelper
import com.solsavio.common.model.UserModel
import com.solsavio.common.model.UserRoleModel
import com.solsavio.common.utils.file.oss.OssFactory
import com.solsavio.common.utils.helper.AccountHelper
import app.constants.AppConstants

class SwitchUserPresenter : SwitchUserContract.Presenter() {
    override fun switchUser(model: UserRoleModel) {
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
                        // Failure leaves the stored user untouched, and the refresh, event and
                        // finish steps below run only after a successful fetch.
                        AccountHelper.setUser(userModel)
                        AccountHelper.setUserRole(model)
                        // The refresh runs only after AccountHelper holds the new user and role,
                        // and the event is posted only after the refresh.
                        OssFactory.getInstance().refresh()
                        RxBus.getInstance().post(RxEvent(AppConstants.USER_SWITCH_ACTION))
                        getActivity()?.finish()
                    }
                })
        )
    }

}
