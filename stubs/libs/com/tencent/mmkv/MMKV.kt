// Stands in for MMKV (com.tencent:mmkv): its native library cannot load here, so SharedPreferences back it.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val sp: SharedPreferences) {
    fun encode(key: String, v: String?) = sp.edit().putString(key, v).commit()
    fun encode(key: String, v: Int) = sp.edit().putInt(key, v).commit()
    fun encode(key: String, v: Boolean) = sp.edit().putBoolean(key, v).commit()
    fun encode(key: String, v: Long) = sp.edit().putLong(key, v).commit()
    @JvmOverloads fun decodeString(key: String, def: String? = null): String? = sp.getString(key, def)
    @JvmOverloads fun decodeInt(key: String, def: Int = 0) = sp.getInt(key, def)
    @JvmOverloads fun decodeBool(key: String, def: Boolean = false) = sp.getBoolean(key, def)
    fun removeValueForKey(key: String) { sp.edit().remove(key).commit() }

    companion object {
        private lateinit var context: Context
        @JvmStatic fun initialize(context: Context): String {
            this.context = context.applicationContext ?: context
            return context.filesDir.path + "/mmkv"
        }
        /**
         * Before initialize, reading context throws UninitializedPropertyAccessException, where
         * MMKV throws IllegalStateException.
         */
        @JvmStatic fun defaultMMKV() = MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE))
    }
}
