/*
 * Declares the evidence and user endpoints as a Retrofit service. Each method maps to one relative
 * path, and every call returns a Flowable of ApiResponse wrapping the typed payload. Bodies are
 * prebuilt RequestBody objects, except for the access-detail map.
 */
package com.solsavio.evidence.subscribe

import com.solsavio.common.http.repository.ApiResponse
import com.solsavio.common.model.PageModel
import com.solsavio.common.model.UserInfoModel
import com.solsavio.evidence.model.AccessDetailModel
import com.solsavio.evidence.model.EvidenceDetailModel
import com.solsavio.evidence.model.EvidenceModel
import com.solsavio.evidence.model.OnlineModel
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

    /**
     * The attestation id is substituted into the path segment.
     */
    @GET("swallow-evidence/attestation/detail/{attestationId}")
    fun getEvidenceDetail(@Path("attestationId") attestationId: String): Flowable<ApiResponse<EvidenceDetailModel>>

    @GET("swallow-user/user/info")
    fun getUserInfo(): Flowable<ApiResponse<UserInfoModel>>

    @POST("swallow-evidence/online/detail")
    fun getAccessDetail(@Body params: Map<String, @JvmSuppressWildcards Any?>): Flowable<ApiResponse<AccessDetailModel>>

    @POST("swallow-evidence/online/page")
    fun getOnlineList(@Body requestBody: RequestBody): Flowable<ApiResponse<PageModel<OnlineModel>>>

    @POST("swallow-evidence/online/retry")
    fun updateAttNo(@Body requestBody: RequestBody): Flowable<ApiResponse<Any>>
}
