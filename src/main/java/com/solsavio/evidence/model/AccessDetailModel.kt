/*
 * Serializable so it can travel as an intent extra to the chain detail screen; every field may be
 * null.
 */
package com.solsavio.evidence.model

import java.io.Serializable

/** 在线取证的链上详情 */
class AccessDetailModel : Serializable {
    var ano: String? = null
    var name: String? = null
    var url: String? = null
    var fileHash: String? = null
    var txHash: String? = null
    var submitTime: String? = null
}
