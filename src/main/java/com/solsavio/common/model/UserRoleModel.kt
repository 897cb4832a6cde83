/*
 * Serializable role entry; AccountHelper stores one as the current role and reads a list of them.
 */
package com.solsavio.common.model

import java.io.Serializable

/**
 * 用户身份（主账号、子账号等）
 */
class UserRoleModel : Serializable {
    var user_id: Long? = null
    var roleName: String? = null
    var phone: String? = null
}
