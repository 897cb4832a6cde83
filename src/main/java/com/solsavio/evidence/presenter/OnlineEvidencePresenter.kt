/*
 * Backs the online evidence screen with three requests to EvidenceSubscribe: a paged list filtered
 * by evidenceKind, an access-detail lookup that opens the chain detail route, and an attNo update
 * that broadcasts refresh events on RxBus. The detail and update calls show and hide a loading
 * indicator around the request and report failures through doResponse. The list call instead uses
 * finishRefresh and pageState and shows no loading indicator. Each subscriber is handed to
 * addSubscription, and all view access goes through view?, so a detached view is skipped.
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
import contract.OnlineEvidenceContract
import app.http.ApiSubscriber
import app.constants.AppConstants
import app.constants.IntentKeys
import app.constants.RoutePaths

class OnlineEvidencePresenter : OnlineEvidenceContract.Presenter() {

    /**
     * ano and type are sent even when null. appendAny and getMapAny are used because haveHtml is a
     * Boolean, fixed to false, rather than a string.
     */
    override fun loadAccessDetail(ano: String?, type: String?) {
        addSubscription(
            EvidenceSubscribe.getAccessDetail(
                HttpParams().appendAny("ano", ano).appendAny("haveHtml", false).appendAny(
                    "type",
                    type
                ).getMapAny()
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

                override fun onSuccess(bean: AccessDetailModel?) {
                    super.onSuccess(bean)
                    // Opens the chain detail route with the fetched bean, null included, under
                    // BUNDLE_BEAN_EXTRA.
                    view?.navigate(
                        RoutePaths.EVIDENCE_CHAIN_DETAIL, PageParams().append(IntentKeys.BUNDLE_BEAN_EXTRA, bean)
                    )
                }
            })
        )
    }

    /**
     * Paging keys here are pageNum and pageSize, not the current and limit used by the evidence
     * list request.
     */
    override fun loadOnlineList(pageList: PageList, evidenceKind: String) {
        addSubscription(
            EvidenceSubscribe.getOnlineList(
                HttpParams().append("evidenceKind", evidenceKind)
                    .append("pageNum", pageList.page.toString()).append("pageSize", pageList.pageLimit)
                    .params()
            ).compose(RxSchedulers.ioToMain())
                .subscribeWith(object : ApiSubscriber<PageModel<OnlineModel>>() {
                    override fun onRequestFailed(error: Throwable?, message: String?) {
                        super.onRequestFailed(error, message)
                        // Errors go to the page state with the count of items already loaded,
                        // instead of to doResponse.
                        pageState().setState(message, pageList.currentCount)
                    }

                    override fun onSuccess(bean: PageModel<OnlineModel>?) {
                        super.onSuccess(bean)
                        finishRefresh()
                        view?.showOnlineList(bean)
                    }
                })
        )
    }

    /**
     * Only attNo is sent; evidenceKind never reaches the server and serves only as the payload of
     * the update event, with null turned into an empty string.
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

                    // No toast here: success is signalled only by the user-info and online-update
                    // events, which are posted together.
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
