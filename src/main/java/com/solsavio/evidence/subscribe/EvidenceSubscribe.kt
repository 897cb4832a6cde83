package com.solsavio.evidence.subscribe

import com.solsavio.common.http.factory.RetrofitFactory
import com.solsavio.common.http.repository.ApiResponse
import com.solsavio.common.model.PageModel
import com.solsavio.evidence.model.EvidenceDetailModel
import com.solsavio.evidence.model.EvidenceModel
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody

object EvidenceSubscribe : EvidenceApi {
    private val evidenceApi by lazy {
        RetrofitFactory.instance.create(EvidenceApi::class.java)
    }

    override fun chainFileList(requestBody: RequestBody): Flowable<ApiResponse<Any>> = evidenceApi.chainFileList(requestBody)

    override fun chainFileHash(requestBody: RequestBody): Flowable<ApiResponse<Any>> = evidenceApi.chainFileHash(requestBody)

    override fun getEvidenceList(requestBody: RequestBody): Flowable<ApiResponse<PageModel<EvidenceModel>>> =
        evidenceApi.getEvidenceList(requestBody)

    override fun getEvidenceDetail(attestationId: String): Flowable<ApiResponse<EvidenceDetailModel>> =
        evidenceApi.getEvidenceDetail(attestationId)
}
