/*
 * Shares one Gson instance; fromJson returns null for null or empty input instead of throwing.
 */
package com.solsavio.common.utils.analysis

import com.google.gson.Gson

object GsonUtil {
    private val gson = Gson()

    fun toJson(any: Any?): String = gson.toJson(any)

    fun <T> fromJson(json: String?, clazz: Class<T>): T? = gson.fromJson(json, clazz)
}
