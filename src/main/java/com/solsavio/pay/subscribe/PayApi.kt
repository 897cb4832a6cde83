/*
 * Declares the payment Retrofit endpoints, each returning a Flowable of ApiResponse. They cover
 * balance lookup, paying an order, paging orders, paying for an attestation and creating an order.
 */
package com.solsavio.pay.subscribe

import com.solsavio.common.http.repository.ApiResponse
import com.solsavio.common.model.PageModel
import com.solsavio.pay.model.BalanceModel
import com.solsavio.pay.model.OrderModel
import com.solsavio.pay.model.OrderPayModel
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PayApi {
    @GET("swallow-pay/account/balance")
    fun getBalance(): Flowable<ApiResponse<BalanceModel>>

    /**
     * orderNo is substituted into the URL path; the body content is up to the caller.
     */
    @POST("swallow-pay/order/pay/{orderNo}")
    fun payOrder(@Path("orderNo") orderNo: String, @Body requestBody: RequestBody): Flowable<ApiResponse<OrderPayModel>>

    @POST("swallow-pay/order/page")
    fun getOrderPage(@Body requestBody: RequestBody): Flowable<ApiResponse<PageModel<OrderModel>>>

    /**
     * Sends no body; only attestationId in the path identifies the request.
     */
    @POST("swallow-pay/attestation/pay/{attestationId}")
    fun submitAttestation(@Path("attestationId") attestationId: String): Flowable<ApiResponse<Any>>

    @POST("swallow-pay/order/create")
    fun createPayOrder(@Body requestBody: RequestBody): Flowable<ApiResponse<OrderPayModel>>
}
