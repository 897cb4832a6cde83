/*
 * Serves EvidenceApi as a singleton by forwarding each call unchanged to a Retrofit proxy. Callers
 * use EvidenceSubscribe directly and never create the service themselves.
 */
package com.solsavio.evidence.subscribe

import com.solsavio.common.http.factory.RetrofitFactory
import com.solsavio.common.http.repository.ApiResponse
import com.solsavio.common.model.PageModel
import com.solsavio.common.model.UserInfoModel
import com.solsavio.evidence.model.AccessDetailModel
import com.solsavio.evidence.model.EvidenceDetailModel
import com.solsavio.evidence.model.EvidenceModel
import com.solsavio.evidence.model.OnlineModel
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody

object EvidenceSubscribe : EvidenceApi {
    /**
     * Created from RetrofitFactory on the first call to any method and reused for all later calls.
     */
    private val evidenceApi by lazy {
        RetrofitFactory.instance.create(EvidenceApi::class.java)
    }

    /**
     * Returns the proxy's Flowable as is. With Retrofit's RxJava adapter, no request is sent until
     * the Flowable is subscribed, and scheduling is left to the subscriber.
     */
    override fun chainFileList(requestBody: RequestBody): Flowable<ApiResponse<Any>> = evidenceApi.chainFileList(requestBody)

    override fun chainFileHash(requestBody: RequestBody): Flowable<ApiResponse<Any>> = evidenceApi.chainFileHash(requestBody)

    override fun getEvidenceList(requestBody: RequestBody): Flowable<ApiResponse<PageModel<EvidenceModel>>> =
        evidenceApi.getEvidenceList(requestBody)

    override fun getEvidenceDetail(attestationId: String): Flowable<ApiResponse<EvidenceDetailModel>> =
        evidenceApi.getEvidenceDetail(attestationId)

    /**
     * The one user endpoint, kept here beside the evidence calls.
     */
    override fun getUserInfo(): Flowable<ApiResponse<UserInfoModel>> = evidenceApi.getUserInfo()

    override fun getAccessDetail(params: Map<String, Any?>): Flowable<ApiResponse<AccessDetailModel>> =
        evidenceApi.getAccessDetail(params)

    override fun getOnlineList(requestBody: RequestBody): Flowable<ApiResponse<PageModel<OnlineModel>>> =
        evidenceApi.getOnlineList(requestBody)

    override fun updateAttNo(requestBody: RequestBody): Flowable<ApiResponse<Any>> = evidenceApi.updateAttNo(requestBody)
}
