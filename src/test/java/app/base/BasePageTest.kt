/*
 * Checks BasePage on a plain activity. The empty layout attaches to a container or becomes an
 * XRecyclerView's empty view, and showEmpty and hideEmpty toggle it and set its text. release
 * disposes added disposables and drops the empty layout and list, after which reading either
 * throws.
 */
package app.base

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.solsavio.common.widget.xrecyclerview.XRecyclerView
import io.reactivex.rxjava3.disposables.Disposable
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BasePageTest {
    @Test
    fun emptyStateDisposablesAndRelease() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // An empty anonymous subclass is enough, since all tested behavior lives in BasePage
        // itself.
        val page = object : BasePage<BasePresenter>() {}
        page.attach(activity, activity, null)
        val box = FrameLayout(activity)
        page.initEmptyView(box)
        assertSame(box.getChildAt(0), page.getEmptyLayout())

        val list = XRecyclerView(activity)
        page.bindRecyclerView(list)
        assertSame(list.emptyView, page.getEmptyLayout())
        assertEquals(View.GONE, list.emptyView.visibility)
        page.showEmpty(-1, "没有证据")
        assertEquals(View.VISIBLE, list.emptyView.visibility)
        assertEquals("没有证据", (list.emptyView.getChildAt(1) as TextView).text)
        list.startRefresh()
        page.hideEmpty()
        assertEquals(View.GONE, list.emptyView.visibility)
        // hideEmpty also ends a refresh that was started on the list.
        assertFalse(list.refreshLayout.isRefreshing)

        val disposable = Disposable.empty()
        page.addDisposable(disposable)
        // Adding null is accepted without error and does not affect release.
        page.addDisposable(null)
        assertFalse(disposable.isDisposed)
        page.release()
        assertTrue(disposable.isDisposed)
        assertThrows(NullPointerException::class.java) { page.getEmptyLayout() }
        assertThrows(NullPointerException::class.java) { page.getRecyclerView() }
    }
}
