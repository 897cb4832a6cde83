package com.solsavio.common.subscribe

import com.solsavio.common.http.factory.RetrofitFactory
import com.solsavio.common.http.repository.ApiResponse
import com.solsavio.common.model.HashModel
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody

/**
 * Forwards every CommonApi call unchanged to the Retrofit proxy.
 */
object CommonSubscribe : CommonApi {

    private val commonApi by lazy {
        RetrofitFactory.instance.create(CommonApi::class.java)
    }

    override fun submitEvidence(requestBody: RequestBody): Flowable<ApiResponse<HashModel>> =
        commonApi.submitEvidence(requestBody)
}
