package com.solsavio.common.subscribe

import com.solsavio.common.http.factory.RetrofitFactory
import com.solsavio.common.http.repository.ApiResponse
import com.solsavio.common.model.ServiceModel
import io.reactivex.rxjava3.core.Flowable

object CommonSubscribe : CommonApi {
    private val commonApi by lazy {
        RetrofitFactory.instance.create(CommonApi::class.java)
    }

    override fun getServiceList(): Flowable<ApiResponse<List<ServiceModel>>> = commonApi.getServiceList()
}
