/*
 * Builds its own view tree in code and exposes the list, the refresh layout and the empty view so
 * screens can reach them directly. Refresh calls are forwarded to the refresh layout.
 */
package com.solsavio.common.widget.xrecyclerview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solsavio.common.widget.empty.EmptyLayout
import refresh.RefreshLayout

/**
 * A RecyclerView inside pull-to-refresh, with its empty view (hidden until shown) laid over it.
 */
class XRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val recyclerView = RecyclerView(context)
    val refreshLayout = RefreshLayout(context)
    val emptyView = EmptyLayout(context)

    init {
        refreshLayout.addView(recyclerView)
        addView(refreshLayout)
        // Added after the refresh layout, so in this FrameLayout it draws on top and covers the
        // list when shown.
        addView(emptyView)
        emptyView.visibility = GONE
    }

    /** pageSize and flags are the caller's paging settings; the list itself does not page. */
    fun setAdapter(adapter: RecyclerView.Adapter<*>, orientation: Int, pageSize: Int, flags: Int) {
        // A non-reversed linear layout in the given orientation, replaced on every call.
        recyclerView.layoutManager = LinearLayoutManager(context, orientation, false)
        recyclerView.adapter = adapter
    }

    /** Shows the refresh indicator; the listener is not called. */
    fun startRefresh() {
        refreshLayout.isRefreshing = true
    }

    fun finishRefreshing() {
        refreshLayout.isRefreshing = false
    }

    fun setOnRefreshListener(listener: RefreshLayout.RefreshListener) {
        // Adapts the listener to the refresh layout's callback by calling its refreshData.
        refreshLayout.setOnRefreshListener { listener.refreshData() }
    }
}
