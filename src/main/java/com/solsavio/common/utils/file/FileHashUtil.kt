/*
 * Streams the file through SHA-256 in 8 KB chunks so memory use stays fixed. It then prints each
 * of the 32 digest bytes as two lowercase hex digits, 64 characters in all; hash is an alias.
 */
package com.solsavio.common.utils.file

import java.io.File
import java.security.MessageDigest

object FileHashUtil {
    /** 文件的 SHA-256（小写十六进制） */
    fun getHash(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    fun hash(file: File): String = getHash(file)
}
