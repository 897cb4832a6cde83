/*
 * A SwipeRefreshLayout usable from XML through the two-argument constructor, with a callback
 * interface for reloading data.
 */
package refresh

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** 下拉刷新 */
class RefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs) {
    interface RefreshListener {
        fun refreshData()
    }
}
