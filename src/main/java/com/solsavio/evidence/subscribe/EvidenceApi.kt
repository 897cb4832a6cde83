package com.solsavio.evidence.subscribe

import com.solsavio.common.http.repository.ApiResponse
import com.solsavio.common.model.PageModel
import com.solsavio.evidence.model.EvidenceDetailModel
import com.solsavio.evidence.model.EvidenceModel
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface EvidenceApi {
    @POST("swallow-evidence/chain/file/list")
    fun chainFileList(@Body requestBody: RequestBody): Flowable<ApiResponse<Any>>

    @POST("swallow-evidence/chain/file/hash")
    fun chainFileHash(@Body requestBody: RequestBody): Flowable<ApiResponse<Any>>

    @POST("swallow-evidence/attestation/page")
    fun getEvidenceList(@Body requestBody: RequestBody): Flowable<ApiResponse<PageModel<EvidenceModel>>>

    @GET("swallow-evidence/attestation/detail/{attestationId}")
    fun getEvidenceDetail(@Path("attestationId") attestationId: String): Flowable<ApiResponse<EvidenceDetailModel>>
}
