/*
 * Declares one no-argument callback, onRefresh, returning nothing, for empty-page retry handlers.
 */
package state

/** 空页面被点击重试 */
interface EmptyRefreshListener {
    fun onRefresh()
}
