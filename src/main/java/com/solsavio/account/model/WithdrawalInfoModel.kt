/*
 * Serializable so that it can travel as the withdrawal page's "bundle" intent extra.
 */
package com.solsavio.account.model

import java.io.Serializable

/**
 * 可提现的佣金：ids 为佣金记录 id，amount 为合计
 */
class WithdrawalInfoModel : Serializable {
    var ids: MutableList<String>? = null
    var amount: String? = null
}
