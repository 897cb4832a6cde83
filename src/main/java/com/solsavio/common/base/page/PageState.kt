/*
 * PageList holds paging counters, and PageView shows a failure in its empty text or as a toast.
 * PagePresenter casts its attached view to PageView and does nothing when that cast gives null.
 */
package com.solsavio.common.base.page

import android.view.View
import android.widget.TextView
import app.base.BaseMvpPresenter
import app.base.IBaseView

/**
 * 分页参数：page 从 1 开始，pageLimit 每页条数，currentCount 已显示的条数
 */
class PageList(var pageLimit: String = "10") {
    var page = 1
    var currentCount = 0
}

/**
 * 列表页的状态显示，由列表页面实现
 */
interface PageView {
    /** 列表为空时显示消息的文字 */
    val emptyText: TextView? get() = null

    fun showToast(msg: String?)

    /** 结束刷新、隐藏空状态 */
    fun resetState() {
        emptyText?.visibility = View.GONE
    }

    /** 加载失败：列表为空时显示在空状态里，否则只提示 */
    fun showState(msg: String?, empty: Boolean) {
        // A null emptyText means an empty list shows no message at all, since only the other
        // branch toasts.
        if (empty) emptyText?.apply { text = msg; visibility = View.VISIBLE } else showToast(msg)
    }
}

fun setState(view: PageView?, msg: String?, count: Int) {
    // Only a count of exactly 0 is empty, so a negative count toasts; a null view does nothing.
    view?.showState(msg, count == 0)
}

/**
 * Without its own JVM name this extension would clash with the identical JVM signature of the
 * top-level setState.
 */
@JvmName("setPageState")
fun PageView?.setState(msg: String?, count: Int) = setState(this, msg, count)

/** 请求失败时提示服务端的消息 */
fun BaseMvpPresenter<*>.doResponse(msg: String?) {
    getView()?.showToast(msg)
}

/**
 * 列表页的 Presenter：getPageView()/pageState() 是同一个页面，resetPageState()/finishRefresh() 是同一个操作
 */
abstract class PagePresenter<V : IBaseView> : BaseMvpPresenter<V>() {
    fun getPageView(): PageView? = getView() as? PageView

    fun pageState(): PageView? = getPageView()

    fun resetPageState() {
        getPageView()?.resetState()
    }

    fun finishRefresh() = resetPageState()
}
