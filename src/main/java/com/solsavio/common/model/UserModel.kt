/*
 * Signed-in user that AccountHelper stores as JSON; user_id is a nullable Long.
 */
package com.solsavio.common.model

/**
 * 登录用户
 */
class UserModel {
    var user_id: Long? = null
}
