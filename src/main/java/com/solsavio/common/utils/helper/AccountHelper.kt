package com.solsavio.common.utils.helper

import app.constants.AppConstants
import com.google.gson.JsonParser

/**
 * 当前账号信息，存于 ConfigHelper
 */
object AccountHelper {

    fun signOut() {
        ConfigHelper.put(AppConstants.USER_MODEL_KEY, null)
        ConfigHelper.put(AppConstants.USER_INFO_MODEL_KEY, null)
        ConfigHelper.put(AppConstants.USER_ROLE_MODEL_KEY, null)
    }

    fun isLoggedIn(): Boolean = !ConfigHelper.getString(AppConstants.USER_MODEL_KEY).isNullOrEmpty()

    fun getUserId(): String = ConfigHelper.getString(AppConstants.USER_MODEL_KEY)?.let {
        JsonParser.parseString(it).asJsonObject.get("userId")?.takeIf { id -> !id.isJsonNull }?.asString
    } ?: ""
}
