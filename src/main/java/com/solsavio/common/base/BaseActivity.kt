/*
 * Owns every presenter made by createPresenter, every subscription passed to addDisposable and the
 * lazily built loading dialog, and releases all three in onDestroy. inflateBinding finds the
 * binding class by reflection, and navigation calls go through openRoute, which turns PageParams
 * into router extras.
 */
package com.solsavio.common.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.base.BaseMvpPresenter
import app.base.BasePresenter
import app.base.IBaseView
import app.constants.IntentKeys
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.solsavio.base.utils.ToastHelper
import com.solsavio.common.R
import com.solsavio.common.base.page.PageParams
import com.solsavio.common.bus.RxManager
import io.reactivex.rxjava3.disposables.Disposable
import java.io.Serializable
import java.lang.reflect.ParameterizedType

/**
 * 页面基类：binding 由类型参数的 inflate 创建，onCreate 中依次 initData、initView、initListener
 */
abstract class BaseActivity<VB : ViewBinding> : FragmentActivity(), IBaseView {
    /**
     * Assigned in onCreate before initData, so any earlier access throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: VB
    protected val contentBinding: VB get() = binding
    protected val mImmersionBar: ImmersionBar by lazy { ImmersionBar.with(this) }
    private val rxManager = RxManager()
    private val presenters = ArrayList<BasePresenter>()
    /**
     * Not cancelable, so back does not dismiss it; only hideLoading or onDestroy does.
     */
    private val loading by lazy {
        Dialog(this, R.style.appDialogStyle).apply { setContentView(ProgressBar(context)); setCancelable(false) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(javaClass, layoutInflater, null)
        setContentView(binding.root)
        initData()
        initView()
        initListener()
    }

    open fun initData() {}
    open fun initView() {}
    open fun initListener() {}

    /** false: the status bar is not drawn over (the page starts below it) */
    protected fun ImmersionBar.setTransparent(transparent: Boolean) =
        (if (transparent) transparentStatusBar() else fitsSystemWindows(true)).init()

    /** Disables the view for time ms, so a second tap in between does nothing. */
    fun throttleClick(time: Long, view: View) {
        view.isEnabled = false
        view.postDelayed({ view.isEnabled = true }, time)
    }

    fun addDisposable(disposable: Disposable?) {
        if (disposable != null) rxManager.add(disposable)
    }

    /**
     * Needs a public no-argument constructor. The page is attached as the presenter's view without
     * a type check, so it must implement that presenter's View, as LoginActivity implements
     * AccountLoginContract.View.
     */
    fun <P : BaseMvpPresenter<*>> createPresenter(cls: Class<P>): P = cls.newInstance().also {
        @Suppress("UNCHECKED_CAST")
        (it as BaseMvpPresenter<IBaseView>).attachView(this, this)
        presenters.add(it)
    }

    /** Opens the route and returns this page, so the caller can finish it. */
    fun navigateTo(path: String, params: PageParams? = null): Activity {
        openRoute(path, params)
        return this
    }

    override fun navigation(path: String): Activity? = navigateTo(path)

    override fun navigate(path: String, params: PageParams?) {
        navigateTo(path, params)
    }

    override fun showToast(msg: String?) {
        msg?.let { ToastHelper.show(it, this) }
    }

    /**
     * showDialog and showLoading share one dialog, and so do the two hide calls.
     */
    override fun showDialog() = showLoading()

    override fun hideDialog() = hideLoading()

    override fun showLoading() {
        // Skipped once the page is finishing, so no dialog opens on a closing window.
        if (!isFinishing) loading.show()
    }

    override fun hideLoading() = loading.dismiss()

    override fun onDestroy() {
        // Presenters are detached and this page's subscriptions cleared before super.onDestroy,
        // and the dialog is dismissed so it does not outlive the window.
        presenters.forEach { it.detach() }
        rxManager.clear()
        loading.dismiss()
        super.onDestroy()
    }
}

/** Inflates the ViewBinding class found among the type arguments of cls's superclasses. */
@Suppress("UNCHECKED_CAST")
internal fun <VB> inflateBinding(cls: Class<*>, inflater: LayoutInflater, parent: ViewGroup?): VB {
    // Walks from cls up through its superclasses and returns the first ViewBinding class among a
    // generic superclass's type arguments. For a subclass of LoginActivity, the plain superclass
    // is skipped, and then BaseActivity<ActivityLoginBinding> yields ActivityLoginBinding.
    var c: Class<*>? = cls
    while (c != null) {
        (c.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach { t ->
            if (t is Class<*> && ViewBinding::class.java.isAssignableFrom(t)) {
                // Calls the binding's static inflate(LayoutInflater, ViewGroup, boolean) with
                // false, so the caller decides where the root goes.
                return t.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                    .invoke(null, inflater, parent, false) as VB
            }
        }
        c = c.superclass
    }
    throw IllegalStateException("No ViewBinding type argument on $cls")
}

/** Opens the route through the router; PageParams become extras, "requestCode" starts for a result. */
internal fun Context.openRoute(path: String, params: PageParams?) {
    val extras = Bundle()
    // Parcelable values go in as Parcelable, and everything else is cast to Serializable, so a
    // non-null value of neither kind throws ClassCastException. The request-code entry is copied
    // as an extra too.
    params?.params?.forEach { (k, v) ->
        if (v is Parcelable) extras.putParcelable(k, v) else extras.putSerializable(k, v as Serializable?)
    }
    // An Int under REQUEST_CODE_EXTRA becomes the request code; a missing or non-Int value gives
    // -1.
    ARouter.getInstance().build(path).with(extras).navigation(this, params?.params?.get(IntentKeys.REQUEST_CODE_EXTRA) as? Int ?: -1)
}
