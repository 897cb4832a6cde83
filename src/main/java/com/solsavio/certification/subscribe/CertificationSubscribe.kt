/*
 * Singleton that implements CertificationApi by forwarding each call unchanged to a Retrofit
 * proxy, so callers use one object instead of building the service themselves.
 */
package com.solsavio.certification.subscribe

import com.solsavio.certification.model.AliAuthModel
import com.solsavio.common.http.factory.RetrofitFactory
import com.solsavio.common.http.repository.ApiResponse
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody

object CertificationSubscribe : CertificationApi {
    /**
     * The proxy is built once, on first use, from RetrofitFactory's Retrofit instance; lazy's
     * default mode makes that creation synchronized.
     */
    private val certificationApi: CertificationApi by lazy {
        RetrofitFactory.get().create(CertificationApi::class.java)
    }

    override fun certify(requestBody: RequestBody): Flowable<ApiResponse<AliAuthModel>> {
        return certificationApi.certify(requestBody)
    }

    override fun query(certifyId: String): Flowable<ApiResponse<Any>> {
        return certificationApi.query(certifyId)
    }
}
