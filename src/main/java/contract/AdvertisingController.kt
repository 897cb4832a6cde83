/*
 * Lists what a banner pager exposes: setting its items, dot indicator drawables and margin,
 * pausing and resuming, auto-scroll, a click listener, orientation and page spacing.
 */
package contract

import android.widget.LinearLayout

/**
 * 轮播控件对外的操作
 */
interface AdvertisingController {
    fun configure(items: List<String>, dotContainer: LinearLayout?, selectedDotRes: Int, unselectedDotRes: Int, margin: Int, useIdList: Boolean)
    fun onResume()
    fun onPause()
    fun setAutoScroll(autoScroll: Boolean)
    fun setOnAdvertisingClickListener(clickListener: OnAdvertisingClickListener)
    fun setOrientation(orientation: Int)
    fun setPageTransformer(pageMargin: Int)
}
