/*
 * Supplies the WeChat app ID from ConfigHelper's pay model, falling back to a fixed literal when
 * none is set.
 */
package pay

import com.solsavio.common.utils.helper.ConfigHelper

/**
 * 支付配置
 */
class PayConfig {

    companion object {

        // 微信App ID（来自接口或默认值）
        fun getWechatAppId(): String {
            return ConfigHelper.getPayWechatModel()?.appId
                ?: "YOUR_WECHAT_APP_ID"
        }
    }
}
