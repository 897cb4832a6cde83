/*
 * Binds like BaseActivity but inflates against the container. Subscriptions end with the view in
 * onDestroyView, while presenters and BasePage helpers live until onDestroy, so a view rebuilt
 * from the back stack keeps its presenters.
 */
package com.solsavio.common.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.base.BaseMvpPresenter
import app.base.BasePage
import app.base.BasePresenter
import app.base.IBaseView
import com.solsavio.common.base.page.PageParams
import com.solsavio.common.bus.RxManager
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Fragment 基类：binding 由类型参数创建，视图创建后依次 initData、initView、initListeners；
 * 加载框与提示交给所在页面
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment(), IBaseView {
    protected lateinit var binding: VB
    private val rxManager = RxManager()
    private val presenters = ArrayList<BasePresenter>()
    private val pages = ArrayList<BasePage<*>>()
    /**
     * Null when the fragment is detached or the host is not an IBaseView; the five forwarding
     * calls then do nothing.
     */
    private val host get() = activity as? IBaseView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(javaClass, inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        initListeners()
    }

    open fun initData() {}
    open fun initView() {}
    open fun initListeners() {}

    fun addDisposable(disposable: Disposable?) {
        if (disposable != null) rxManager.add(disposable)
    }

    /**
     * requireActivity throws if the fragment is not attached, so call this from the init steps in
     * onViewCreated or later.
     */
    fun <P : BaseMvpPresenter<*>> createPresenter(cls: Class<P>): P = cls.newInstance().also {
        @Suppress("UNCHECKED_CAST")
        (it as BaseMvpPresenter<IBaseView>).attachView(requireActivity(), this)
        presenters.add(it)
    }

    /** A page helper (BasePage) as the presenter: attached to the host page. */
    fun <P : BasePage<*>> createPresenter(cls: Class<P>): P = cls.newInstance().also {
        // The third argument is passed as null; each page helper is released in onDestroy.
        it.attach(requireActivity(), requireContext(), null)
        pages.add(it)
    }

    override fun navigation(path: String): Activity? {
        // Opens the route through the host activity and returns that activity; when the fragment
        // is detached, nothing opens and null is returned.
        activity?.openRoute(path, null)
        return activity
    }

    override fun navigate(path: String, params: PageParams?) {
        activity?.openRoute(path, params)
    }

    override fun showToast(msg: String?) { host?.showToast(msg) }
    override fun showDialog() { host?.showDialog() }
    override fun hideDialog() { host?.hideDialog() }
    override fun showLoading() { host?.showLoading() }
    override fun hideLoading() { host?.hideLoading() }

    override fun onDestroyView() {
        // Cleared here rather than in onDestroy, so subscriptions added for one view do not carry
        // over into a recreated one.
        rxManager.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenters.forEach { it.detach() }
        pages.forEach { it.release() }
        super.onDestroy()
    }
}
