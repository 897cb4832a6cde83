/*
 * Drives an evidence list screen through three network calls, each composed with
 * RxSchedulers.ioToMain() and registered with addSubscription. loadEvidenceList feeds pages into
 * the view, and loadEvidenceDetail fetches one record and hands it to the detail route.
 * payAttestation pays for a record and then broadcasts on RxBus so other screens can refresh. The
 * one-shot calls bracket themselves with showLoading and hideLoading, while the paged call reports
 * through finishRefresh and pageState instead. Every view call goes through view?, so results that
 * arrive after the view is gone are dropped.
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
import com.solsavio.evidence.model.EvidenceDetailModel
import com.solsavio.evidence.model.EvidenceModel
import com.solsavio.evidence.subscribe.EvidenceSubscribe
import com.solsavio.pay.subscribe.PaySubscribe
import contract.EvidenceListContract
import app.http.ApiSubscriber
import app.constants.AppConstants
import app.constants.IntentKeys
import app.constants.RoutePaths

class EvidenceListPresenter : EvidenceListContract.Presenter() {

    /**
     * evidenceType is not sent with the payment; it only rides on the update event so listeners
     * can tell which kind of list changed.
     */
    override fun payAttestation(attestationId: String, evidenceType: String) {
        addSubscription(
            PaySubscribe.submitAttestation(attestationId).compose(RxSchedulers.ioToMain())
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

                    override fun onSuccess(bean: Any?) {
                        super.onSuccess(bean)
                        view?.showToast("支付成功")
                        // Both events go out in one post, after the toast: first the user-info
                        // event, then the evidence event carrying evidenceType.
                        RxBus.instance.post(
                            RxEvent(AppConstants.USER_INFO_UPDATE_ACTION),
                            RxEvent(AppConstants.EVIDENCE_UPDATE_ACTION, evidenceType)
                        )
                    }
                })
        )
    }

    /**
     * A null attestationId is sent as an empty string, so the request is still made rather than
     * skipped.
     */
    override fun loadEvidenceDetail(attestationId: String?) {
        addSubscription(
            EvidenceSubscribe.getEvidenceDetail(attestationId ?: "").compose(RxSchedulers.ioToMain())
                .subscribeWith(object : ApiSubscriber<EvidenceDetailModel>() {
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

                    override fun onSuccess(bean: EvidenceDetailModel?) {
                        super.onSuccess(bean)
                        // The fetched bean is passed on unchanged, null included, under
                        // BUNDLE_BEAN_EXTRA to the detail route.
                        view?.navigate(
                            RoutePaths.EVIDENCE_DETAIL,
                            PageParams().append(IntentKeys.BUNDLE_BEAN_EXTRA, bean)
                        )
                    }
                })
        )
    }

    /**
     * Sends current as the page number, the filter text, a fixed type of 1 and limit from
     * pageList. No loading indicator is shown, so the refresh state handled by finishRefresh and
     * pageState is the only progress feedback.
     */
    override fun loadEvidenceList(pageList: PageList, labelOrLocation: String) {
        addSubscription(
            EvidenceSubscribe.getEvidenceList(
                HttpParams().append("current", pageList.page.toString())
                    .append("labelOrLocation", labelOrLocation).append("type", "1")
                    .append("limit", pageList.pageLimit).params()
            ).compose(RxSchedulers.ioToMain()).subscribeWith(object : ApiSubscriber<PageModel<EvidenceModel>>() {
                override fun onRequestFailed(error: Throwable?, message: String?) {
                    super.onRequestFailed(error, message)
                    // The failure message goes to the page state together with
                    // pageList.currentCount, rather than being shown through doResponse.
                    pageState().setState(message, pageList.currentCount)
                }

                override fun onSuccess(bean: PageModel<EvidenceModel>?) {
                    super.onSuccess(bean)
                    // Refresh is finished before the page is handed to showList, which also
                    // receives a null bean as is.
                    finishRefresh()
                    view?.showList(bean)
                }
            })
        )
    }
}
