package com.solsavio.common.utils.helper

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * 键值配置，存于 MMKV
 */
object ConfigHelper {
    // OSS 地址：设置项 oss.endpoint（测试与本机运行指向本机的 OSS 替身）
    const val DEFAULT_OSS_ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com"

    val instance: ConfigHelper get() = this

    private val mmkv: MMKV get() = MMKV.defaultMMKV()

    fun initialize(context: Context) {
        MMKV.initialize(context)
    }

    fun put(key: String, value: Any?) {
        when (value) {
            null -> mmkv.removeValueForKey(key)
            is Boolean -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            else -> mmkv.encode(key, value.toString())
        }
    }

    fun getBoolean(key: String): Boolean = mmkv.decodeBool(key, false)

    fun getInt(key: String): Int = mmkv.decodeInt(key, -1)

    fun getString(key: String): String? = mmkv.decodeString(key, null)

    fun getOssEndpoint(): String = System.getProperty("oss.endpoint", DEFAULT_OSS_ENDPOINT)

    fun isDebug(): Boolean = getBoolean("keyDebug")
}
