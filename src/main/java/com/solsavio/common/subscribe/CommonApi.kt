/*
 * Retrofit interface for two endpoints, each returning a Flowable of the response envelope. The
 * paths are relative, so they resolve against the base URL, and submitEvidence sends its body
 * unchanged.
 */
package com.solsavio.common.subscribe

import com.solsavio.common.http.repository.ApiResponse
import com.solsavio.common.model.HashModel
import com.solsavio.common.model.ServiceModel
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface CommonApi {
    @GET("swallow-common/notary/list")
    fun getServiceList(): Flowable<ApiResponse<List<ServiceModel>>>

    @POST("swallow-evidence/evidence/submit")
    fun submitEvidence(@Body requestBody: RequestBody): Flowable<ApiResponse<HashModel>>
}
