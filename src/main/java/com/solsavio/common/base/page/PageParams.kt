/*
 * Collects navigation arguments in insertion order; append replaces the value of a repeated key
 * and returns the same instance so calls chain.
 */
package com.solsavio.common.base.page

/**
 * 页面跳转参数
 */
class PageParams {
    val params = LinkedHashMap<String, Any?>()

    fun append(key: String, value: Any?): PageParams {
        params[key] = value
        return this
    }
}
