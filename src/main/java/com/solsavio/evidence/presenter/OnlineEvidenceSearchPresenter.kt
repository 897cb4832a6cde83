/*
 * Serves the online evidence search screen and matches OnlineEvidencePresenter call for call,
 * except that the list request also carries a keyword. Results flow from EvidenceSubscribe through
 * ioToMain-composed subscribers into the view: pages go to showOnlineList, an access detail opens
 * the chain detail route, and an attNo update broadcasts refresh events on RxBus. The one-shot
 * calls wrap the request in showLoading and hideLoading and report errors through doResponse. The
 * search list reports errors through pageState and ends the refresh on success.
 */
package com.solsavio.evidence.presenter

import com.solsavio.common.base.page.PageList
import com.solsavio.common.base.page.PageParams
import com.solsavio.common.base.page.doResponse
import com.solsavio.common.base.page.setState
import com.solsavio.common.bus.RxBus
import com.solsavio.common.bus.RxEvent
import com.solsavio.common.bus.RxSchedulers
import com.solsavio.common.http.repository.HttpParams
import com.solsavio.common.model.PageModel
import com.solsavio.evidence.model.AccessDetailModel
import com.solsavio.evidence.model.OnlineModel
import com.solsavio.evidence.subscribe.EvidenceSubscribe
import contract.OnlineEvidenceSearchContract
import app.http.ApiSubscriber
import app.constants.AppConstants
import app.constants.IntentKeys
import app.constants.RoutePaths

class OnlineEvidenceSearchPresenter : OnlineEvidenceSearchContract.Presenter() {

    /**
     * haveHtml is always false, and ano and type go through unchanged, nulls included; the Any map
     * is needed for the Boolean value.
     */
    override fun loadAccessDetail(ano: String?, type: String?) {
        addSubscription(
            EvidenceSubscribe.getAccessDetail(
                HttpParams().appendAny("ano", ano).appendAny("haveHtml", false).appendAny("type", type)
                    .getMapAny()
            ).compose(RxSchedulers.ioToMain()).subscribeWith(object : ApiSubscriber<AccessDetailModel>() {
                override fun onStart() {
                    super.onStart()
                    view?.showLoading()
                }

                override fun onRequestFailed(error: Throwable?, message: String?) {
                    super.onRequestFailed(error, message)
                    doResponse(message)
                }

                override fun onComplete() {
                    super.onComplete()
                    view?.hideLoading()
                }

                // The detail bean, possibly null, is passed to the chain detail route under
                // BUNDLE_BEAN_EXTRA.
                override fun onSuccess(bean: AccessDetailModel?) {
                    super.onSuccess(bean)
                    view?.navigate(
                        RoutePaths.EVIDENCE_CHAIN_DETAIL, PageParams().append(IntentKeys.BUNDLE_BEAN_EXTRA, bean)
                    )
                }
            })
        )
    }

    /**
     * keyword is added next to evidenceKind, and paging uses pageNum for pageList.page and
     * pageSize for pageList.pageLimit.
     */
    override fun searchOnlineList(pageList: PageList, evidenceKind: String, keyword: String) {
        addSubscription(
            EvidenceSubscribe.getOnlineList(
                HttpParams().append("evidenceKind", evidenceKind).append("keyword", keyword)
                    .append("pageNum", pageList.page.toString()).append("pageSize", pageList.pageLimit)
                    .params()
            ).compose(RxSchedulers.ioToMain())
                .subscribeWith(object : ApiSubscriber<PageModel<OnlineModel>>() {
                    override fun onRequestFailed(error: Throwable?, message: String?) {
                        super.onRequestFailed(error, message)
                        // Failures pass the message and the number of items already loaded to the
                        // page state rather than to doResponse.
                        pageState().setState(message, pageList.currentCount)
                    }

                    override fun onSuccess(bean: PageModel<OnlineModel>?) {
                        super.onSuccess(bean)
                        // finishRefresh runs before the page, which may be null, reaches
                        // showOnlineList.
                        finishRefresh()
                        view?.showOnlineList(bean)
                    }
                })
        )
    }

    /**
     * The server sees only attNo; evidenceKind, or an empty string when it is null, is used just
     * to tag the online-update event.
     */
    override fun notifyOnlineUpdate(evidenceKind: String?, attNo: String?) {
        addSubscription(
            EvidenceSubscribe.updateAttNo(
                HttpParams().append("attNo", attNo).params()
            ).compose(RxSchedulers.ioToMain())
                .subscribeWith(object : ApiSubscriber<Any>() {
                    override fun onStart() {
                        super.onStart()
                        view?.showLoading()
                    }

                    override fun onRequestFailed(error: Throwable?, message: String?) {
                        super.onRequestFailed(error, message)
                        doResponse(message)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        view?.hideLoading()
                    }

                    // Success shows no toast; the user-info event and the online-update event are
                    // posted in one call.
                    override fun onSuccess(bean: Any?) {
                        super.onSuccess(bean)
                        RxBus.instance.post(
                            RxEvent(AppConstants.USER_INFO_UPDATE_ACTION),
                            RxEvent(AppConstants.ONLINE_UPDATE_ACTION, evidenceKind ?: "")
                        )
                    }
                })
        )
    }
}
