/*
 * Hosts a ViewPager2 built in code inside a SimpleViewGroup and turns it into a flipper that
 * changes page only when code calls setCurrentItem. Each constructor builds the pager, and
 * attachPager adds it once shouldAttach allows. setAdapter must run before paging, because it
 * installs the adapter and sets the paging options.
 */
package com.solsavio.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.solsavio.base.widget.SimpleViewGroup;

public class PagerFlipper extends SimpleViewGroup {
    public ViewPager2 viewPager;

    public PagerFlipper(Context context) {
        super(context);
        initViewPager();
    }

    public PagerFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewPager();
    }

    public PagerFlipper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewPager();
    }

    public final void initViewPager() {
        viewPager = new ViewPager2(getContext());
        // Child 0 of ViewPager2 is its inner RecyclerView, and turning over-scroll off there hides
        // the edge glow.
        viewPager.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    @Override
    public void attachPager() {
        if (shouldAttach()) {
            addView(viewPager);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        viewPager.setAdapter(adapter);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Keeps every page alive off screen; the adapter needs at least one item, because
        // ViewPager2 rejects a limit of zero.
        viewPager.setOffscreenPageLimit(adapter.getItemCount());
        // Swipes are ignored, so only setCurrentItem changes the page.
        viewPager.setUserInputEnabled(false);
    }

    public void addPageChangeListener(ViewPager2.OnPageChangeCallback listener) {
        viewPager.registerOnPageChangeCallback(listener);
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }
}
