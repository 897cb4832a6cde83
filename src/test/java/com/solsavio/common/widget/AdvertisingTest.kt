/*
 * Exercises the Advertising banner and PagerFlipper under Robolectric: indicator dots, listener
 * callbacks, the lifecycle-bound auto-scroll timer, concurrent page animations and touch handling.
 * Each test instance builds one resumed activity, and root is its content view, so every widget
 * added is attached and laid out. Work posted to the main looper, such as page-change callbacks,
 * runs only when idle() drains it, so assertions on dots and events come after an idle() call.
 */
package com.solsavio.common.widget

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.solsavio.common.R
import com.solsavio.common.widget.advertising.Advertising
import contract.OnAdvertisingClickListener
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdvertisingTest {
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    private val activity = controller.get()
    private val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; activity.setContentView(this) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Maps each dot to whether its background came from ic_ad_select. For example, [true, false,
     * false] means the first of three pages is selected.
     */
    private fun dots(d: LinearLayout) = (0 until d.childCount).map { shadowOf(d.getChildAt(it).background).createdFromResId == R.drawable.ic_ad_select }

    @Test
    fun pagesDotsClicksAndAutoScroll() {
        val ad = Advertising(activity)
        val dots = LinearLayout(activity)
        // -1 is MATCH_PARENT, so the banner spans root's width at a height of 300.
        root.addView(ad, LinearLayout.LayoutParams(-1, 300))
        root.addView(dots, LinearLayout.LayoutParams(300, 20))
        val events = ArrayList<String>()
        ad.setOnAdvertisingClickListener(object : OnAdvertisingClickListener {
            override fun onClick(position: Int) { events += "click $position" }
            override fun onPageSelected(position: Int) { events += "page $position" }
        })
        ad.setItemIds(arrayListOf(R.drawable.ic_ad_select, R.drawable.ic_ad_unselect, R.drawable.ic_ad_select), dots)
        // The first dot is already selected right after setItemIds, with no looper idle needed.
        assertEquals(listOf(true, false, false), dots(dots))
        // Passing false jumps without animating; the page callback still needs idle() to run.
        ad.viewPager.setCurrentItem(ad.viewPager.currentItem + 1, false)
        idle()
        assertEquals(listOf(false, true, false), dots(dots))
        (ad.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(ad.viewPager.currentItem)!!.itemView.performClick()
        // The initial selection reports page 0, the jump reports page 1, and the click reports
        // index 1, matching the second dot.
        assertEquals(listOf("page 0", "page 1", "click 1"), events)
        ad.viewPager.setCurrentItem(ad.viewPager.currentItem + 1, false)
        ad.setItemIds(arrayListOf(R.drawable.ic_ad_select, R.drawable.ic_ad_unselect), dots) // shorter, from index 2
        // After moving on and setting a shorter list, selection goes back to the first dot.
        assertEquals(listOf(true, false), dots(dots))

        // Binding to the resumed activity starts the timer at once, and pause and resume drop and
        // recreate it.
        ad.bindLifecycle(activity)
        assertNotNull(ad.autoScrollTimer)
        controller.pause()
        assertNull(ad.autoScrollTimer)
        controller.resume()
        assertNotNull(ad.autoScrollTimer)
        ad.setAutoScroll(false)
        // Turning auto-scroll off clears the timer even while the activity is resumed.
        assertNull(ad.autoScrollTimer)
    }

    @Test
    fun twoBannersAnimatingAtOnceEachMoveOnePage() {
        // Null is passed as the dot container, so these banners have no indicator.
        val ads = List(2) { Advertising(activity).apply { root.addView(this, LinearLayout.LayoutParams(-1, 100)); setItemIds(arrayListOf(R.drawable.ic_ad_select, R.drawable.ic_ad_unselect), null) } }
        idle()
        // Both animations run at the same time for 1000 ms; idleFor(2 s) advances the looper clock
        // past both.
        ads.forEach { it.animateToPage(it.viewPager.currentItem + 1, 1000) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Each banner moved exactly one page, so neither animation disturbed the other.
        assertEquals(listOf(1, 1), ads.map { it.curIndex })
    }

    @Test
    fun oneItemHasNoDotsAndFlipperMovesOnlyByCode() {
        val one = Advertising(activity)
        val dots = LinearLayout(activity).apply { layoutParams = LinearLayout.LayoutParams(300, 20) }
        // With a single item, the dot container is emptied and hidden.
        one.setItemsWithContainer(listOf("https://img.example/1.png"), dots)
        assertEquals(0, dots.childCount)
        assertEquals(View.GONE, dots.visibility)
        one.setItemIds(arrayListOf(R.drawable.ic_ad_select, R.drawable.ic_ad_unselect), dots)
        // Giving two items again makes the container visible, keeps its 20 px height and adds two
        // dots.
        assertEquals(listOf(View.VISIBLE, 20, 2), listOf(dots.visibility, dots.layoutParams.height, dots.childCount))

        val flipper = PagerFlipper(activity)
        root.addView(flipper, LinearLayout.LayoutParams(-1, 200))
        flipper.setAdapter(object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 3
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            // Each page fills the pager, so a horizontal drag lands on a page view.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }) {}
        })
        idle()
        val pages = flipper.viewPager.getChildAt(0) as RecyclerView
        // A leftward drag from x 250 to x 10 on the pager's RecyclerView, with all events stamped
        // at the same time.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 250f, MotionEvent.ACTION_MOVE to 20f, MotionEvent.ACTION_UP to 10f))
            pages.dispatchTouchEvent(MotionEvent.obtain(0, 10, action, x, 50f, 0))
        idle()
        // The drag does not change the page; only code moves this pager.
        assertEquals(0, flipper.viewPager.currentItem)
        flipper.setCurrentItem(2)
        // setCurrentItem moves the page synchronously.
        assertEquals(2, flipper.viewPager.currentItem)
    }
}
