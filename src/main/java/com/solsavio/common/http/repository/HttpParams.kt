/*
 * append writes a string into both maps and appendAny only into mapAny. So params() serializes the
 * string entries alone, while paramsAny() serializes every entry; both bodies are Gson JSON.
 */
package com.solsavio.common.http.repository

import com.solsavio.common.utils.analysis.GsonUtil
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 请求参数：append 放入字符串参数，appendAny 放入任意值，params()/paramsAny() 生成 JSON 请求体
 */
class HttpParams {
    val map = HashMap<String, String>()
    private val mapAny = HashMap<String, Any?>()

    fun append(key: String, value: String?): HttpParams {
        // A null value is stored as an empty string, so the key is still sent rather than dropped.
        map[key] = value ?: ""
        mapAny[key] = value ?: ""
        return this
    }

    fun appendAny(key: String, value: Any?): HttpParams {
        mapAny[key] = value
        return this
    }

    fun getMapAny(): Map<String, Any?> = mapAny

    fun params(): RequestBody = body(map)

    fun paramsAny(): RequestBody = body(mapAny)

    private fun body(value: Any) =
        RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtil.toJson(value))
}
