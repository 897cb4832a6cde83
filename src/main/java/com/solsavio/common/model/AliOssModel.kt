/*
 * Holder for temporary storage credentials; sts stays null until set, and every credential field
 * is nullable.
 */
package com.solsavio.common.model

/**
 * OSS 临时凭证（STS）
 */
class AliOssModel(var sts: Sts? = null) {
    class Sts(
        var accessKeyId: String? = null,
        var accessKeySecret: String? = null,
        var securityToken: String? = null,
        var expiration: String? = null
    )
}
