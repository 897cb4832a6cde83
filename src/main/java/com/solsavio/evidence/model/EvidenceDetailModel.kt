/*
 * Serializable so it can be passed as an intent extra to the evidence detail screen, which builds
 * its QR code from mappingId. Every field may be null, the GPS coordinates included.
 */
package com.solsavio.evidence.model

import java.io.Serializable

/**
 * 存证详情
 */
class EvidenceDetailModel : Serializable {
    var attestationId: String? = null
    var mappingId: String? = null
    var label: String? = null
    var fileName: String? = null
    var fileUrl: String? = null
    var fileHash: String? = null
    var evidenceStartTime: String? = null
    var evidenceGpsLongitude: Double? = null
    var evidenceGpsLatitude: Double? = null
    var evidenceLocation: String? = null
}
