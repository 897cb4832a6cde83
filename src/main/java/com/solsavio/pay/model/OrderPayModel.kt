package com.solsavio.pay.model

class OrderPayModel {
    var orderNo: String? = null
    // 支付宝下单串，交给 AlipayFactory.pay2
    var payInfo: String? = null
}
