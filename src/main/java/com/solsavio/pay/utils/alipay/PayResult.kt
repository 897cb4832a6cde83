/*
 * Pulls out the text between the braces after resultStatus=, so "resultStatus={abc};memo={}" gives
 * "abc". With no match, the result is null.
 */
package com.solsavio.pay.utils.alipay

/**
 * 支付宝支付结果，形如 resultStatus={9000};memo={...};result={...}
 */
class PayResult(rawResult: String) {
    val resultStatus: String? = Regex("resultStatus=\\{([^}]*)\\}").find(rawResult)?.groupValues?.get(1)
}
