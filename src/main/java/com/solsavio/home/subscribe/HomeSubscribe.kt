/*
 * Forwards each HomeApi call to a Retrofit proxy that RetrofitFactory creates on first use and
 * then reuses. instance returns this same object, so both access paths share that proxy.
 */
package com.solsavio.home.subscribe

import com.solsavio.common.http.factory.RetrofitFactory
import com.solsavio.common.http.repository.ApiResponse
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody

object HomeSubscribe : HomeApi {
    val instance: HomeSubscribe get() = this

    private val homeApi by lazy { RetrofitFactory.instance.create(HomeApi::class.java) }

    override fun detail(requestBody: RequestBody): Flowable<ApiResponse<Any>> = homeApi.detail(requestBody)

    override fun syncTime(): Flowable<ApiResponse<Long>> = homeApi.syncTime()
}
