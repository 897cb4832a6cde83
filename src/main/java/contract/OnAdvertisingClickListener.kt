/*
 * Implementers must supply both callbacks, since neither has a default body.
 */
package contract

/**
 * 轮播点击与翻页回调，position 为真实下标
 */
interface OnAdvertisingClickListener {
    fun onClick(position: Int)
    fun onPageSelected(position: Int)
}
