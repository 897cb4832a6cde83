/*
 * A plain record from the online list, with nullable fields and two derived labels.
 */
package com.solsavio.evidence.model

/**
 * 在线取证记录：evidenceKind 0 为图片；status "1"-"3" 取证中、"4" 成功、"5"-"7" 失败；retried 1 为已重试
 */
class OnlineModel {
    var attNo: String? = null
    var name: String? = null
    var fileLabel: String? = null
    var evidenceKind: Int? = null
    var evidenceType: String? = null
    var status: String? = null
    var submitTime: String? = null
    var url: String? = null
    var publisher: String? = null
    var errorMsg: String? = null
    var retried: Int? = null

    /**
     * Only "7" and "2" have their own names, and any other value, null included, reads as web
     * evidence. For "2", tipsSpan is "【视频取证】".
     */
    val evidenceTypeCN: String
        get() = when (evidenceType) {
            "7" -> "文章取证"
            "2" -> "视频取证"
            else -> "网页取证"
        }

    /** 名称前的类型提示 */
    val tipsSpan: String get() = "【$evidenceTypeCN】"
}
