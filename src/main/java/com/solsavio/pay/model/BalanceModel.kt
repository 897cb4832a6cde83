/*
 * Holds an account balance as a nullable string, unset by default.
 */
package com.solsavio.pay.model

class BalanceModel {
    var balance: String? = null
}
