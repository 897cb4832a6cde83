/*
 * Payload of the submitEvidence reply; attestationId stays null when the reply omits it.
 */
package com.solsavio.common.model

/** 取证提交的结果：保全编号 */
class HashModel {
    var attestationId: String? = null
}
