/*
 * attachPager runs on every attach, including a reattach after removal, so implementations must
 * check shouldAttach themselves; the base never checks it.
 */
package com.solsavio.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Holds one pager: attachPager runs when the view is attached and adds it while the group is empty.
 */
abstract class SimpleViewGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    abstract fun attachPager()

    fun shouldAttach() = childCount == 0

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachPager()
    }
}
