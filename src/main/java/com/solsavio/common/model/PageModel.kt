/*
 * One page of a paged reply; records stays null when absent, while total, current and pages
 * default to 0.
 */
package com.solsavio.common.model

/**
 * 分页数据
 */
class PageModel<T> {
    var records: List<T>? = null
    var total: Int = 0
    var current: Int = 0
    var pages: Int = 0
}
