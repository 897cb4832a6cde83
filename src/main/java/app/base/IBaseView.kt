/*
 * Declares the page services that presenters call on their view: toasts, a loading indicator under
 * two pairs of names, and route navigation.
 */
package app.base

import android.app.Activity
import com.solsavio.common.base.page.PageParams

/**
 * 各 Contract.View 共有的方法，由 BaseActivity/BaseFragment 实现
 */
interface IBaseView {
    fun showToast(msg: String?)
    fun showDialog()
    fun hideDialog()
    fun showLoading()
    fun hideLoading()

    /** 打开路由页面，返回当前页面以便调用方关闭 */
    fun navigation(path: String): Activity?

    fun navigate(path: String, params: PageParams? = null)
}
