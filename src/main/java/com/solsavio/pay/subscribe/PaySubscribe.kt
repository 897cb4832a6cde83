/*
 * PaySubscribe is a singleton PayApi that hands every call to a PayApi proxy built by
 * RetrofitFactory and returns that proxy's Flowable unchanged. Callers get the same types as the
 * interface. Nothing is mapped, cached or retried here.
 */
package com.solsavio.pay.subscribe

import com.solsavio.common.http.factory.RetrofitFactory
import com.solsavio.common.http.repository.ApiResponse
import com.solsavio.common.model.PageModel
import com.solsavio.pay.model.BalanceModel
import com.solsavio.pay.model.OrderModel
import com.solsavio.pay.model.OrderPayModel

import io.reactivex.rxjava3.core.Flowable

import okhttp3.RequestBody

object PaySubscribe : PayApi {

    /**
     * Built on first use, so RetrofitFactory.instance must be usable before any method here is
     * called. Kotlin's default lazy is synchronized, so one proxy is shared by all callers.
     */
    private val payApi by lazy {
        RetrofitFactory.instance.create(PayApi::class.java)
    }

    override fun getBalance(): Flowable<ApiResponse<BalanceModel>> = payApi.getBalance()

    override fun payOrder(
        orderNo: String, requestBody: RequestBody
    ): Flowable<ApiResponse<OrderPayModel>> = payApi.payOrder(orderNo, requestBody)

    override fun getOrderPage(
        requestBody: RequestBody
    ): Flowable<ApiResponse<PageModel<OrderModel>>> = payApi.getOrderPage(requestBody)

    override fun submitAttestation(attestationId: String): Flowable<ApiResponse<Any>> =
        payApi.submitAttestation(attestationId)

    override fun createPayOrder(requestBody: RequestBody): Flowable<ApiResponse<OrderPayModel>> =
        payApi.createPayOrder(requestBody)
}
