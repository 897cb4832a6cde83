/*
 * Loads one page of withdrawal records. It builds the page number and size from pageList, requests
 * the page through AccountSubscribe on the IO-to-main scheduler, and then gives the view either
 * the loaded model or a failure state.
 */
package account.ui

import app.http.ApiSubscriber
import com.solsavio.account.model.WithdrawalModel
import com.solsavio.account.subscribe.AccountSubscribe
import com.solsavio.common.base.page.PageList
import com.solsavio.common.base.page.setState
import com.solsavio.common.bus.RxSchedulers
import com.solsavio.common.http.repository.HttpParams
import com.solsavio.common.model.PageModel
import contract.WithdrawalListContract

/**
 * 获取提现列表数据
 */
class WithdrawalListPresenter : WithdrawalListContract.Presenter() {

    override fun loadPage(pageList: PageList) {
        val param = HttpParams()
            .append("current",pageList.page.toString())
            .append("size",pageList.pageLimit)
            .map

        val subscribe = AccountSubscribe.getWithdrawalsList(param)
            .compose(RxSchedulers.getIoMainScheduler())
            .subscribeWith(object :  ApiSubscriber<PageModel<WithdrawalModel>>() {
                override fun onRequestFailed(t: Throwable?, errorMsg: String?) {
                    super.onRequestFailed(t, errorMsg)
                    // On failure, the page view's state is set with the error text and the number
                    // of items already counted in pageList.
                    setState(getPageView(), errorMsg, pageList.currentCount)
                }

                override fun onSuccess(model: PageModel<WithdrawalModel>?) {
                    super.onSuccess(model)
                    // The paging state is reset before the view gets the model, which may be null.
                    resetPageState()
                    getView()?.onListLoaded(model)
                }
            })
        addDisposable(subscribe)
    }

}
