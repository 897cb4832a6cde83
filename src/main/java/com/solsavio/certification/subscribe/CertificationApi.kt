/*
 * Retrofit interface for two user-service endpoints: a POST that sends a prepared request body and
 * yields an AliAuthModel, and a GET that looks up a result by certifyId.
 */
package com.solsavio.certification.subscribe

import com.solsavio.certification.model.AliAuthModel
import com.solsavio.common.http.repository.ApiResponse
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CertificationApi {
    @POST("swallow-user/personal/ali/certify")
    fun certify(@Body requestBody: RequestBody): Flowable<ApiResponse<AliAuthModel>>

    @GET("swallow-user/personal/ali/query")
    fun query(@Query("certifyId") certifyId: String): Flowable<ApiResponse<Any>>
}
