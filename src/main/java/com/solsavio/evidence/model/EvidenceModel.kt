/*
 * A plain list row that is not Serializable. isSubmit starts false and is filled from upload state
 * by the extras presenter.
 */
package com.solsavio.evidence.model

/**
 * 存证列表项；payStatus "0" 未支付
 */
class EvidenceModel {
    var attestationId: String? = null
    var evidenceType: String? = null
    var label: String? = null
    var evidenceLocation: String? = null
    var fileName: String? = null
    var payStatus: String? = null
    var isSubmit: Boolean = false
}
