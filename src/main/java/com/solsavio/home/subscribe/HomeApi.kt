/*
 * Declares the home module's Retrofit endpoints. Each call returns a Flowable of the shared
 * ApiResponse wrapper, and detail sends whatever body the caller builds.
 */
package com.solsavio.home.subscribe

import com.solsavio.common.http.repository.ApiResponse
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface HomeApi {
    /** 扫码：按 id 取详情 */
    @POST("swallow-evidence/scan/detail")
    fun detail(@Body requestBody: RequestBody): Flowable<ApiResponse<Any>>

    /** 服务器时间（毫秒） */
    @GET("swallow-system/time")
    fun syncTime(): Flowable<ApiResponse<Long>>
}
