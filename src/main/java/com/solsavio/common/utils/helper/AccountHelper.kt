/*
 * Keeps the account in ConfigHelper as JSON strings under separate keys for the user, the user
 * info, the current role and the role list, converting with GsonUtil on set and get. Readers fall
 * back to null, "0", "" or an empty list when nothing usable is stored.
 */
package com.solsavio.common.utils.helper

import app.constants.AppConstants
import com.solsavio.common.model.UserInfoModel
import com.solsavio.common.model.UserModel
import com.solsavio.common.model.UserRoleModel
import com.solsavio.common.utils.analysis.GsonUtil

/**
 * 当前账号信息，存于 ConfigHelper
 */
object AccountHelper {

    fun signOut() {
        ConfigHelper.put(AppConstants.USER_MODEL_KEY, null)
        ConfigHelper.put(AppConstants.USER_INFO_MODEL_KEY, null)
        ConfigHelper.put(AppConstants.USER_ROLE_MODEL_KEY, null)
    }

    /**
     * Signed in means only that the user string is non-empty; the string is not parsed here.
     */
    fun isLoggedIn(): Boolean = !ConfigHelper.getString(AppConstants.USER_MODEL_KEY).isNullOrEmpty()

    fun setUser(model: UserModel?) = ConfigHelper.put(AppConstants.USER_MODEL_KEY, model?.let { GsonUtil.toJson(it) })

    /**
     * Each call parses anew and returns a fresh object, so edits to it are kept only after
     * setUser.
     */
    fun getUser(): UserModel? = GsonUtil.fromJson(ConfigHelper.getString(AppConstants.USER_MODEL_KEY), UserModel::class.java)

    /**
     * A null model passes null to ConfigHelper.put, the same value signOut writes.
     */
    fun setUserRole(model: UserRoleModel?) = ConfigHelper.put(AppConstants.USER_ROLE_MODEL_KEY, model?.let { GsonUtil.toJson(it) })

    fun setUserInfo(model: UserInfoModel?) = ConfigHelper.put(AppConstants.USER_INFO_MODEL_KEY, model?.let { GsonUtil.toJson(it) })

    fun getUserInfo(): UserInfoModel? =
        GsonUtil.fromJson(ConfigHelper.getString(AppConstants.USER_INFO_MODEL_KEY), UserInfoModel::class.java)

    /** 用户信息里的 id 优先，其次是登录用户的 id */
    fun getUserId(): String = getUserInfo()?.userId ?: getUser()?.user_id?.toString() ?: ""

    fun getBalance(): String = getUserInfo()?.balance ?: "0"

    /** 所属主账号的信息（主账号电话 parentPhone） */
    fun getMainInfo(): UserInfoModel? = getUserInfo()

    /** 可切换的身份与账号，存于 USER_ROLE_LIST_KEY */
    fun getUserRoleList(): List<UserRoleModel> =
        GsonUtil.fromJson(ConfigHelper.getString(AppConstants.USER_ROLE_LIST_KEY), Array<UserRoleModel>::class.java)?.toList().orEmpty()
}
