/*
 * Reply payload for the image code; img stays null when the reply omits it.
 */
package com.solsavio.common.model

/**
 * 图形验证码：img 为 Base64 的 PNG 图片
 */
class UserMsgCodeModel {
    var img: String? = null
}
