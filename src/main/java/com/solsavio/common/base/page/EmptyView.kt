/*
 * Builds the view from the container's own context and appends it as the last child; being GONE,
 * it takes no space until a caller shows it.
 */
package com.solsavio.common.base.page

import android.view.View
import android.view.ViewGroup
import com.solsavio.common.widget.empty.EmptyLayout

/** Adds a hidden EmptyLayout filling the container and returns it. */
fun getEmptyView(container: ViewGroup) = EmptyLayout(container.context).also {
    it.visibility = View.GONE
    container.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}
