/*
 * Shapes of a global configuration reply: per-kind prices held as strings and a payment app id,
 * each left null when the reply omits it.
 */
package com.solsavio.common.model

/**
 * 全局配置：取证价格与微信支付
 */
class AppGlobalConfigModel {
    var frontPlatformInfo: PriceModel? = null
    var payWechat: PayWechatModel? = null
}

class PriceModel {
    var appPhotographPrice: String? = null
    var appVideoPrice: String? = null
    var appAudioPrice: String? = null
    var appScreenPrice: String? = null
}

class PayWechatModel {
    var appId: String? = null
}
