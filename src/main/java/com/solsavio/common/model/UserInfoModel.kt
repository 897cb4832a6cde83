/*
 * Account details that AccountHelper stores as JSON; each field is a nullable string, balance
 * included.
 */
package com.solsavio.common.model

/**
 * 用户信息：余额与所属主账号
 */
class UserInfoModel {
    var userId: String? = null
    var balance: String? = null
    var parentPhone: String? = null
}
