/*
 * Gives a page weak or soft handles to its activity, context and presenter, plus its list and
 * empty-state views, and collects its Rx subscriptions in one RxManager. attach must run before
 * the activity, context and presenter getters, and bindRecyclerView or initEmptyView before the
 * view helpers. release drops every handle and clears the subscriptions.
 */
package app.base

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.solsavio.common.base.page.getEmptyView
import com.solsavio.common.bus.RxManager
import com.solsavio.common.widget.empty.EmptyLayout
import com.solsavio.common.widget.xrecyclerview.XRecyclerView
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference

abstract class BasePage<T : BasePresenter> {


    /**
     * Weak and soft references keep the page from holding these objects alive, so every lookup can
     * come back null.
     */
    private var activity: WeakReference<Activity>? = null
    private var context: WeakReference<Context>? = null
    private var presenter: SoftReference<BasePresenter>? = null
    private var emptyLayout: SoftReference<EmptyLayout>? = null
    private var recyclerView: SoftReference<XRecyclerView>? = null
    private var rxManager: RxManager = RxManager()


    /**
     * After this, nullable getters return null and the non-null getters throw.
     */
    fun release() {
        activity?.clear()
        context?.clear()
        presenter?.clear()
        emptyLayout?.clear()
        recyclerView?.clear()
        rxManager.clear()
    }

    fun hideEmpty() {
        recyclerView?.get()?.finishRefreshing()
        emptyLayout?.get()?.visibility = View.GONE

    }


    fun attach(activity: Activity?, context: Context?, presenter: BasePresenter?) {
        this.activity = WeakReference(activity)
        this.context = WeakReference(context)
        this.presenter = SoftReference(presenter)
    }

    fun bindRecyclerView(xRecyclerView: XRecyclerView) {
        // Replaces any layout set by initEmptyView; whichever of the two binders ran last decides
        // which view showEmpty and hideEmpty touch.
        this.emptyLayout = SoftReference(xRecyclerView.emptyView)
        this.recyclerView = SoftReference(xRecyclerView)
    }

    fun initEmptyView(container: ViewGroup) {
        this.emptyLayout = SoftReference(getEmptyView(container))
    }

    @JvmOverloads
    fun showEmpty(imgInt: Int = -1, text: String = "") {
        emptyLayout?.get()?.visibility = View.VISIBLE
        emptyLayout?.get()?.showEmptyState(imgInt, text)

    }

    /**
     * * 统一管理obs
     */
    fun addDisposable(disposable: Disposable?) {
        if (disposable != null)
            rxManager.add(disposable)
    }


    fun getActivity(): Activity? {

        return activity?.get()
    }

    fun getContext(): Context? {
        return context?.get()
    }

    /**
     * Throws NullPointerException if no view was bound, after release, or once the soft reference
     * is cleared.
     */
    fun getEmptyLayout(): EmptyLayout {
        return emptyLayout?.get()!!
    }

    fun getRecyclerView(): XRecyclerView {
        return recyclerView?.get()!!
    }

    fun getString(@StringRes resId: Int): String {
        // Throws NullPointerException when attach gave no context or the context was already
        // collected.
        return context?.get()?.getString(resId)!!
    }

    fun getPresenter(): T? {
        // Because T is erased, this cast only checks against BasePresenter.
        return presenter?.get() as? T
    }

}
