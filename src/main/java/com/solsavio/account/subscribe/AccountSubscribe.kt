/*
 * Implements AccountApi by forwarding each call to a Retrofit-created proxy, so callers can use
 * this object wherever an AccountApi is expected. The proxy is built from RetrofitFactory's
 * instance on the first call. A returned Flowable sends nothing until it is subscribed.
 */
package com.solsavio.account.subscribe

import com.solsavio.account.model.WithdrawalModel
import com.solsavio.common.http.factory.RetrofitFactory
import com.solsavio.common.http.repository.ApiResponse
import com.solsavio.common.model.PageModel
import com.solsavio.common.model.UserModel
import com.solsavio.common.model.UserMsgCodeModel
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody

object AccountSubscribe : AccountApi {
    /**
     * by lazy is synchronized by default, so concurrent first calls still create only one proxy.
     */
    private val accountApi by lazy {
        RetrofitFactory.instance.create(AccountApi::class.java)
    }

    /**
     * Each method returns the proxy's Flowable unchanged and adds no threading or error handling.
     */
    override fun getUserMsgCode(): Flowable<ApiResponse<UserMsgCodeModel>> = accountApi.getUserMsgCode()

    override fun sendSmsCode(requestBody: RequestBody): Flowable<ApiResponse<Any>> = accountApi.sendSmsCode(requestBody)

    override fun resetPassword(requestBody: RequestBody): Flowable<ApiResponse<Any>> = accountApi.resetPassword(requestBody)

    override fun bindPhone(requestBody: RequestBody): Flowable<ApiResponse<Any>> = accountApi.bindPhone(requestBody)

    override fun getUserInfo(userId: String): Flowable<ApiResponse<UserModel>> = accountApi.getUserInfo(userId)

    override fun getWithdrawalsList(params: Map<String, String>): Flowable<ApiResponse<PageModel<WithdrawalModel>>> =
        accountApi.getWithdrawalsList(params)

    override fun getWithdrawalsSubmit(requestBody: RequestBody): Flowable<ApiResponse<Any>> =
        accountApi.getWithdrawalsSubmit(requestBody)
}
