/*
 * Plain holder whose id stays null until something assigns it.
 */
package com.solsavio.home.model

/** 二维码中的 JSON 内容 */
class ScanResult {
    var id: String? = null
}
