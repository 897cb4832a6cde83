package com.solsavio.pay.model

class OrderModel {
    var orderNo: String? = null
    var amount: String? = null
    var status: String? = null
    var createTime: String? = null
}
