/*
 * Holds the adapter, the paging state and the kind shared by the online list pages, while
 * subclasses supply the list view, the more button and load. Every load answer goes through show
 * and every failure through showState. A matching bus event restarts at page 1.
 */
package com.solsavio.evidence.activity

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import androidx.viewbinding.ViewBinding
import com.solsavio.common.base.BaseActivity
import com.solsavio.common.base.page.PageList
import com.solsavio.common.base.page.PageView
import com.solsavio.common.bus.RxBus
import com.solsavio.common.model.PageModel
import com.solsavio.common.widget.xrecyclerview.XRecyclerView
import com.solsavio.evidence.adapter.OnlineSearchAdapter
import com.solsavio.evidence.model.OnlineModel
import refresh.RefreshLayout
import app.constants.AppConstants

/**
 * 在线取证列表页的共同部分：OnlineSearchAdapter、加载更多、页面状态；重试成功后重新加载
 */
abstract class OnlineListActivity<VB : ViewBinding> : BaseActivity<VB>(), PageView, RefreshLayout.RefreshListener,
    OnlineSearchAdapter.OnlineClickListener {
    protected val adapter = OnlineSearchAdapter(mutableListOf())
    protected val pageList = PageList()
    protected var kind = "1"
    abstract val list: XRecyclerView
    abstract val more: View

    abstract fun load()

    override fun initView() {
        adapter.onlineClickListener = this
        list.setAdapter(adapter, RecyclerView.VERTICAL, 10, 0)
        list.setOnRefreshListener(this)
        // The page is advanced before loading, and showState steps it back on failure. So a failed
        // page 2 returns to 1, and the next tap asks for page 2 again.
        more.setOnClickListener { pageList.page++; load() }
        addDisposable(RxBus.instance.subscribe { if (it.action == AppConstants.ONLINE_UPDATE_ACTION) refreshData() })
    }

    override fun refreshData() {
        pageList.page = 1
        load()
    }

    fun show(bean: PageModel<OnlineModel>?) {
        if (pageList.page == 1) adapter.data.clear()
        adapter.addData(bean?.records.orEmpty().toMutableList())
        pageList.currentCount = adapter.data.size
        // The more button stays while fewer items than total are loaded, for example 20 of 25. A
        // null answer counts as total 0, which hides it.
        more.visibility = if (adapter.data.size < (bean?.total ?: 0)) View.VISIBLE else View.GONE
        if (adapter.data.isEmpty()) list.emptyView.showEmpty()
    }

    override fun resetState() {
        list.finishRefreshing()
        list.emptyView.visibility = View.GONE
    }

    override fun showState(msg: String?, empty: Boolean) {
        list.finishRefreshing()
        if (pageList.page > 1) pageList.page--
        if (empty) list.emptyView.showError(-1, msg ?: "") else showToast(msg)
    }
}
