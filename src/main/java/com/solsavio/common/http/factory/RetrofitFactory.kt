/*
 * Lazily builds the one Retrofit instance that API proxies come from, with 15 s connect and 30 s
 * read timeouts, Gson conversion and RxJava 3 call adapters.
 */
package com.solsavio.common.http.factory

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitFactory {
    // 接口地址：设置项 api.baseUrl（测试与本机运行指向本机的接口替身）
    const val DEFAULT_BASE_URL = "https://api.service.example/"

    val baseUrl: String get() = System.getProperty("api.baseUrl", DEFAULT_BASE_URL)

    /**
     * baseUrl is read only on first access, so later property changes never apply. A URL whose
     * path lacks a trailing slash makes the baseUrl call throw here.
     */
    val instance: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }

    fun get(): Retrofit = instance
}
