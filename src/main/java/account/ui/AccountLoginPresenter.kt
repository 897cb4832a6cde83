/*
 * Backs the account screens with five server calls: loading message-code info, sending an SMS
 * code, resetting a password, binding a phone number and loading the notary office list. Each call
 * builds an HttpParams map, sends it through AccountSubscribe or CommonSubscribe, registers the
 * subscription with addDisposable and reports back through getView(). Flags from FlavorHelper
 * decide whether a notary id read from ConfigHelper and a picture code must also be sent. Input is
 * checked before any request, and a failed check shows a toast and returns without sending
 * anything.
 */
package account.ui

import android.text.TextUtils
import account.contract.AccountLoginContract
import app.http.ApiSubscriber
import com.solsavio.account.subscribe.AccountSubscribe
import com.solsavio.base.utils.FlavorHelper
import com.solsavio.base.utils.PasswordHelper
import com.solsavio.common.base.page.doResponse
import com.solsavio.common.bus.ThreadHelper
import com.solsavio.common.http.repository.HttpParams
import com.solsavio.common.model.ServiceModel
import com.solsavio.common.model.UserMsgCodeModel
import com.solsavio.common.subscribe.CommonSubscribe
import com.solsavio.common.utils.helper.ConfigHelper
import com.solsavio.common.widget.textview.TimeTextView
import app.constants.AppConstants

class AccountLoginPresenter : AccountLoginContract.Presenter() {

    //获取验证码信息
    override fun loadUserMsgCode() {
        // Most requests below share one callback pattern: a loading dialog is shown in onStart and
        // hidden in onComplete, and a failure message is passed to doResponse.
        addDisposable(
            AccountSubscribe.getUserMsgCode()
                .compose(ThreadHelper.applySchedulers())
                .subscribeWith(object : ApiSubscriber<UserMsgCodeModel>() {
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

                    override fun onSuccess(model: UserMsgCodeModel?) {
                        super.onSuccess(model)
                        // A null model is dropped silently, so the view is only updated when the
                        // server returned data.
                        model?.run {
                            getView()?.setUserMsgCode(model)
                        }
                    }
                })
        )
    }

    //发送验证码
    override fun sendSmsCode(picCode: String?, phone: String?, view: TimeTextView) {
        // isEmpty is true for both null and an empty string, so past this check the non-null
        // assertion below cannot throw.
        if (TextUtils.isEmpty(phone)) {
            getView()?.showToast("请输入手机号")
            return
        }
        // Only a lower bound is checked here: "1380013800" with 10 digits is rejected, while any
        // value of 11 or more characters passes.
        if (phone!!.length < 11) {
            getView()?.showToast("请输入11位手机号")
            return
        }
        // The stored notary id is read once here; a value of -1 is treated as no office chosen
        // and, when a notary is required, blocks the request.
        val saasId = ConfigHelper.getInt(AppConstants.SAAS_ID_KEY)
        var params = HttpParams()
        if (FlavorHelper.isNotaryRequired()) {
            if (saasId == -1) {
                getView()?.showToast("请选择公证处")
                return
            }
            // With a notary required and a stored id of 5, the params become phone, sendType "2"
            // and notaryId "5"; otherwise notaryId is left out.
            params = params.append("phone", phone).append("sendType", "2")
                .append("notaryId", saasId.toString())
        } else {
            params = params.append("phone", phone).append("sendType", "2")
        }
        // The picture-code check comes after the notary check, so a missing office is reported
        // before a missing picture code.
        if (FlavorHelper.isPicCodeRequired()) {
            if (picCode.isNullOrEmpty()) {
                getView()?.showToast("请输入图形中的计算结果")
                return
            }
            params.append("code", picCode)
        }
        addDisposable(
            AccountSubscribe.sendSmsCode(params.params())
                .compose(ThreadHelper.applySchedulers())
                .subscribeWith(object : ApiSubscriber<Any>() {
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

                    // The TimeTextView is only started after the server accepts the send, so a
                    // failed request leaves it untouched.
                    override fun onSuccess(data: Any?) {
                        super.onSuccess(data)
                        getView()?.showToast("验证码发送成功")
                        view.start()
                    }
                })
        )
    }

    //重置密码
    override fun resetPassword(phone: String?, password: String?, vcode: String?) {
        // Callers must pass a non-null phone, vcode and password, since each is asserted non-null
        // before its length is read.
        if (phone!!.length < 11) {
            getView()?.showToast("请输入11位手机号")
            return
        }
        // Checks run in the order phone, code, password, and the first one that fails decides the
        // toast; a 5-character code stops here even if the password is also too short.
        if (vcode!!.length < 6) {
            getView()?.showToast("请输入6位验证码")
            return
        }
        if (password!!.length < 6) {
            getView()?.showToast("请输入6-18位密码")
            return
        }
        val saasId = ConfigHelper.getInt(AppConstants.SAAS_ID_KEY)
        var params: HttpParams
        if (FlavorHelper.isNotaryRequired()) {
            if (saasId == -1) {
                getView()?.showToast("请选择公证处")
                return
            }
            // The password goes through PasswordHelper.encrypt before it enters the params, while
            // phone and vcode are sent as entered.
            params = HttpParams().append("phone", phone)
                .append("password", PasswordHelper.encrypt(password)).append("vcode", vcode)
                .append("notaryId", saasId.toString())
        } else {
            params = HttpParams().append("phone", phone)
                .append("password", PasswordHelper.encrypt(password)).append("vcode", vcode)
        }
        addDisposable(
            AccountSubscribe.resetPassword(params.params())
                .compose(ThreadHelper.applySchedulers())
                .subscribeWith(object : ApiSubscriber<Any>() {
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

                    override fun onSuccess(data: Any?) {
                        super.onSuccess(data)
                        getView()?.showToast("重置成功")
                        // On success the hosting activity is finished right after the toast is
                        // shown.
                        getActivity()?.finish()

                    }
                })
        )
    }

    //绑定手机号
    override fun bindPhone(code: String, phoneNumber: String, view: TimeTextView) {
        // No input check runs here; code and phoneNumber are sent as given, and the success
        // callback does nothing beyond the base class.
        val params = HttpParams().append("code", code).append("phoneNumber", phoneNumber)
        addDisposable(
            AccountSubscribe.bindPhone(params.params())
                .compose(ThreadHelper.applySchedulers())
                .subscribeWith(object : ApiSubscriber<Any>() {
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

                    override fun onSuccess(data: Any?) {
                        super.onSuccess(data)
                    }
                })
        )
    }

    //获取公证处列表
    fun loadServiceList() {
        // Unlike the other requests, this one has no onStart or onComplete override, so no loading
        // dialog is shown while the list loads.
        addDisposable(
            CommonSubscribe.getServiceList()
                .compose(ThreadHelper.applySchedulers())
                .subscribeWith(object : ApiSubscriber<List<ServiceModel>>() {
                    override fun onRequestFailed(e: Throwable?, msg: String?) {
                        super.onRequestFailed(e, msg)
                        doResponse(msg)
                    }

                    override fun onSuccess(list: List<ServiceModel>?) {
                        super.onSuccess(list)
                        // The list is handed to the view as received, including null.
                        getView()?.setServiceList(list)
                    }
                })
        )
    }
}
