/*
 * Holds one withdrawal record's display fields, all of them nullable strings.
 */
package com.solsavio.account.model

/**
 * 提现记录
 */
class WithdrawalModel {
    var amount: String? = null
    var status: String? = null
    var bankName: String? = null
    var createTime: String? = null
}
