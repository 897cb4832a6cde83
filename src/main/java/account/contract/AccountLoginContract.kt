/*
 * Pairs the login page with its presenter: the presenter fetches the picture code and service list
 * and returns them through View, and runs SMS sending, password reset and phone binding from the
 * page's input.
 */
package account.contract

import app.base.BaseMvpPresenter
import app.base.IBaseView
import com.solsavio.common.model.ServiceModel
import com.solsavio.common.model.UserMsgCodeModel
import com.solsavio.common.widget.textview.TimeTextView

object AccountLoginContract {
    interface View : IBaseView {
        fun setUserMsgCode(model: UserMsgCodeModel)
        fun setServiceList(list: List<ServiceModel>?)
    }

    abstract class Presenter : BaseMvpPresenter<View>() {
        abstract fun loadUserMsgCode()
        abstract fun sendSmsCode(picCode: String?, phone: String?, view: TimeTextView)
        abstract fun resetPassword(phone: String?, password: String?, vcode: String?)
        abstract fun bindPhone(code: String, phoneNumber: String, view: TimeTextView)
    }
}
