/*
 * Wraps MMKV's default store as app-wide key-value settings. Writes go through put, and the typed
 * getters read values back with fixed defaults. The JSON global config kept under one key is
 * parsed again on each request for the price and WeChat pay models. initialize must run before any
 * read or write.
 */
package com.solsavio.common.utils.helper

import android.content.Context
import app.constants.AppConstants
import com.solsavio.common.model.AppGlobalConfigModel
import com.solsavio.common.model.PayWechatModel
import com.solsavio.common.model.PriceModel
import com.solsavio.common.utils.analysis.GsonUtil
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

    /**
     * Null removes the key and Boolean, Int and Long keep their types. Anything else is stored as
     * its toString, so a Double 1.5 comes back only through getString, as "1.5".
     */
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

    /**
     * A missing key reads as -1, so a stored -1 cannot be told apart from absence.
     */
    fun getInt(key: String): Int = mmkv.decodeInt(key, -1)

    fun getString(key: String): String? = mmkv.decodeString(key, null)

    fun getOssEndpoint(): String = System.getProperty("oss.endpoint", DEFAULT_OSS_ENDPOINT)

    fun isDebug(): Boolean = getBoolean("keyDebug")

    private fun globalConfig(): AppGlobalConfigModel? =
        GsonUtil.fromJson(getString(AppConstants.APP_GLOBAL_CONFIG_KEY), AppGlobalConfigModel::class.java)

    fun getPriceModel(): PriceModel? = globalConfig()?.frontPlatformInfo

    fun getFrontPlatformInfoPriceModel(): PriceModel? = getPriceModel()

    fun getPayWechatModel(): PayWechatModel? = globalConfig()?.payWechat

    fun isTipRead(key: String): Boolean = getBoolean("${AppConstants.APP_NEW_TIPS_RECORD_KEY}-$key")

    fun setTipRead(key: String, read: Boolean) = put("${AppConstants.APP_NEW_TIPS_RECORD_KEY}-$key", read)
}
