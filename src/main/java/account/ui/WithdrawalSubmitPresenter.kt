/*
 * Checks a withdrawal form and submits it. Each required text field is checked in turn, and the
 * values, the bundle's log ids and the uploaded URLs are put into one parameter map. The request
 * shows a loading indicator while it runs. On success it posts a commission-update event, sets
 * activity result 10000 and opens the withdrawal record page.
 */
package account.ui

import android.text.TextUtils
import com.solsavio.account.model.WithdrawalInfoModel
import com.solsavio.account.subscribe.AccountSubscribe
import com.solsavio.common.base.page.doResponse
import com.solsavio.common.bus.RxBus
import com.solsavio.common.bus.RxEvent
import com.solsavio.common.bus.RxSchedulers
import com.solsavio.common.http.repository.HttpParams
import app.http.ApiSubscriber
import contract.WithdrawalSubmitContract
import app.constants.AppConstants
import app.constants.RoutePaths

/**
 * 提交提现申请 Presenter
 */
class WithdrawalSubmitPresenter : WithdrawalSubmitContract.Presenter() {

    override fun submitWithdrawal(
        bankBranchName: String?,
        bankCard: String?,
        bankName: String?,
        name: String?,
        bundle: WithdrawalInfoModel,
        urlList: MutableList<String>
    ) {
        // The checks stop at the first empty field, in the order name, card, bank, branch, so only
        // one toast shows at a time; TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(name)){
            getView()?.showToast("请输入正确的开户名称")
            return
        }
        if (TextUtils.isEmpty(bankCard)){
            getView()?.showToast("请输入正确的银行卡号")
            return
        }
        if (TextUtils.isEmpty(bankName)){
            getView()?.showToast("请输入正确的开户银行")
            return
        }

        if (TextUtils.isEmpty(bankBranchName)){
            getView()?.showToast("请输入正确的开户分支行")
            return
        }

        // withdrawalType is always sent as the string "1", and logIdList comes from bundle.ids
        // rather than from the form fields.
        val param = HttpParams()
            .appendAny("bankBranchName", bankBranchName)
            .appendAny("bankCard",bankCard)
            .appendAny("bankName", bankName)
            .appendAny("name",name)
            .appendAny("logIdList",bundle.ids)
            .appendAny("urlList", urlList)
            .appendAny("withdrawalType", "1")
            .paramsAny()

        val subscribe = AccountSubscribe.getWithdrawalsSubmit(param)
            .compose(RxSchedulers.getIoMainScheduler())
            .subscribeWith(object : ApiSubscriber<Any>() {
                override fun onStart() {
                    super.onStart()
                    getView()?.showLoading()
                }
                override fun onRequestFailed(t: Throwable?, errorMsg: String?) {
                    super.onRequestFailed(t, errorMsg)
                    doResponse(errorMsg)
                }

                override fun onComplete() {
                    super.onComplete()
                    getView()?.hideLoading()
                }

                override fun onSuccess(model: Any?) {
                    super.onSuccess(model)
                    getView()?.showToast("申请提交成功")

                    // The event lets other subscribers know that commission figures changed,
                    // before this page hands off to the record page.
                    RxBus.getDefault().post(RxEvent(AppConstants.USER_COMMISSION_UPDATE_ACTION))
                    // Result code 10000 is what the calling activity receives when this activity
                    // finishes.
                    getActivity()?.setResult(10000)
                    // open the withdrawal record page and close the page it returns
                    getView()?.navigation(RoutePaths.ACCOUNT_WITHDRAWAL_RECORD)?.finish()
                }
            })
        addDisposable(subscribe)
    }
}
