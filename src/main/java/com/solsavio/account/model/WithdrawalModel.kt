package com.solsavio.account.model

/**
 * 提现记录
 */
class WithdrawalModel {
    var id: String? = null
    var amount: String? = null
    var status: String? = null
    var bankName: String? = null
    var createTime: String? = null
}
