/*
 * Declares the account service's HTTP endpoints for Retrofit. Each call returns a Flowable of
 * ApiResponse, and the relative paths are resolved against the base URL of the Retrofit instance
 * that creates it. POST bodies arrive as ready-built RequestBody objects, so encoding is left to
 * the caller.
 */
package com.solsavio.account.subscribe

import com.solsavio.account.model.WithdrawalModel
import com.solsavio.common.http.repository.ApiResponse
import com.solsavio.common.model.PageModel
import com.solsavio.common.model.UserModel
import com.solsavio.common.model.UserMsgCodeModel
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface AccountApi {
    @GET("swallow-user/sms/picCode")
    fun getUserMsgCode(): Flowable<ApiResponse<UserMsgCodeModel>>

    @POST("swallow-user/sms/send")
    fun sendSmsCode(@Body requestBody: RequestBody): Flowable<ApiResponse<Any>>

    @POST("swallow-user/user/password/reset")
    fun resetPassword(@Body requestBody: RequestBody): Flowable<ApiResponse<Any>>

    @POST("swallow-user/user/phone/bind")
    fun bindPhone(@Body requestBody: RequestBody): Flowable<ApiResponse<Any>>

    /**
     * The userId argument replaces the {userId} segment of the path.
     */
    @GET("swallow-user/user/info/{userId}")
    fun getUserInfo(@Path("userId") userId: String): Flowable<ApiResponse<UserModel>>

    /**
     * Each map entry becomes a query parameter.
     */
    @GET("swallow-user/withdrawal/page")
    fun getWithdrawalsList(@QueryMap params: Map<String, String>): Flowable<ApiResponse<PageModel<WithdrawalModel>>>

    @POST("swallow-user/withdrawal/submit")
    fun getWithdrawalsSubmit(@Body requestBody: RequestBody): Flowable<ApiResponse<Any>>
}
