/*
 * Hashes the password's UTF-8 bytes; each of the 32 digest bytes becomes two hex characters, 64 in
 * all.
 */
package com.solsavio.base.utils

import java.security.MessageDigest

/**
 * 密码只以 SHA-256 摘要（小写十六进制）发送
 */
object PasswordHelper {
    fun encrypt(password: String): String =
        MessageDigest.getInstance("SHA-256").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }
}
