/*
 * Entry of the getServiceList reply; id stays -1 when the reply omits it.
 */
package com.solsavio.common.model

/**
 * 公证处
 */
class ServiceModel {
    var id: Int = -1
    var name: String? = null
}
