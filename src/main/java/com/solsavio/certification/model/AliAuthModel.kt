/*
 * Holds a single nullable certifyId, which is null until assigned.
 */
package com.solsavio.certification.model

class AliAuthModel {
    var certifyId: String? = null
}
