package com.solsavio.common.subscribe

import com.solsavio.common.http.repository.ApiResponse
import com.solsavio.common.model.ServiceModel
import io.reactivex.rxjava3.core.Flowable
import retrofit2.http.GET

interface CommonApi {
    @GET("swallow-common/notary/list")
    fun getServiceList(): Flowable<ApiResponse<List<ServiceModel>>>
}
