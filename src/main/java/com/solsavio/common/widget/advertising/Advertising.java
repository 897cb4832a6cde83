/*
 * Shows a looping banner of images in a ViewPager2, with optional indicator dots and timed
 * auto-scrolling. Each page has a large virtual position, and that position modulo the item count
 * gives the real item, so paging can continue in one direction. configure, reached through
 * setItems, setItemsWithContainer or setItemIds, stores the items and builds the dots, and
 * attachPager adds the pager to the view. bindLifecycle lets resume and pause start and stop a
 * background Timer, which posts fake-drag page animations to the main thread.
 */
package com.solsavio.common.widget.advertising;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.solsavio.base.utils.DensityUtils;
import com.solsavio.base.utils.MainThreadHandler;
import com.solsavio.base.widget.SimpleViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pager.AdvertisingAdapter;

import contract.AdvertisingController;
import contract.OnAdvertisingClickListener;

import res.AppResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ClickableViewAccessibility")
public class Advertising
        extends SimpleViewGroup implements AdvertisingController, LifecycleObserver {
    public OnAdvertisingClickListener clickListener;

    public ViewPager2 viewPager;
    public LinearLayout dotContainer;
    public int selectedDotRes;
    public int unselectedDotRes;
    /**
     * Index of the dot currently shown as selected, so the next page change can reset it.
     */
    public int previousIndex;
    public int curIndex;
    public int dotMargin;

    public List<String> items;
    public ArrayList<Integer> itemIds;
    public boolean useIdList;
    public Timer autoScrollTimer;
    /**
     * Last value seen from the page animator, so each update scrolls only by the change since the
     * previous update.
     */
    public int lastAnimatedValue;
    /**
     * Starting in the middle of the virtual position range leaves room
     * to page forward or back for a very long time.
     */
    public final int centerPosition = Integer.MAX_VALUE / 2;
    /**
     * True while the pager rests on a page boundary; auto-scroll skips a tick while the user drags
     * or a page is moving.
     */
    public boolean pageIdle = true;
    public final AdvertisingAdapter adapter = new AdvertisingAdapter();
    public boolean autoScroll = true;
    /**
     * Timer callbacks run on a background thread, so scroll steps are posted through this handler
     * to the main looper.
     */
    public final MainThreadHandler mainHandler = new MainThreadHandler(Looper.getMainLooper());

    public Advertising(Context context) {
        super(context);
        initViewPager();
    }

    public Advertising(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewPager();
    }

    public Advertising(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewPager();
    }

    public void setItems(@NonNull List<String> images) {
        setItemsWithContainer(images, null);
    }

    /**
     * Fills items with one empty string per id, so item counting and dots work from items.size(),
     * while the adapter receives the ids because useIdList is true.
     */
    public void setItemIds(@NonNull ArrayList<Integer> images, @Nullable LinearLayout dotContainer) {
        itemIds = images;
        items = new ArrayList<>();
        for (Integer id : itemIds) {
            items.add("");
        }
        configure(
                items,
                dotContainer,
                AppResource.DrawableRes.ic_ad_select,
                AppResource.DrawableRes.ic_ad_unselect,
                10,
                true
        );
    }

    /**
     * Uses the default dot drawables and a 10 dp dot margin; setItems passes a null container, so
     * no dots are shown.
     */
    public void setItemsWithContainer(@NonNull List<String> images, @Nullable LinearLayout dotContainer) {
        configure(
                images,
                dotContainer,
                AppResource.DrawableRes.ic_ad_select,
                AppResource.DrawableRes.ic_ad_unselect,
                10,
                false
        );
    }

    public int getCurIndex() {
        return curIndex;
    }

    public final void initViewPager() {
        viewPager = new ViewPager2(getContext());
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        viewPager.setAdapter(adapter);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Zero pixels of offset means the pager rests on a page, which the auto-scroll
                // timer requires before it moves.
                pageIdle = positionOffsetPixels == 0;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Maps the virtual position to a real index, so items must be set before any page
                // is selected; with 4 items, position 1073741821 gives index 1.
                curIndex = position % items.size();
                if (dotContainer != null && items.size() > 1) {
                    // Resets the previously selected dot before marking the new one, then
                    // remembers the new index for the next change.
                    dotContainer.getChildAt(previousIndex).setBackgroundResource(unselectedDotRes);
                    dotContainer.getChildAt(curIndex).setBackgroundResource(selectedDotRes);
                    previousIndex = curIndex;
                }
                if (clickListener != null) {
                    clickListener.onPageSelected(curIndex);
                }
            }
        });
    }

    public final void setupDots() {
        // With fewer than two items, no dots are added and the container is hidden.
        if (dotContainer != null && items.size() < 2) {
            dotContainer.setVisibility(GONE);
        } else if (dotContainer != null) {
            dotContainer.setVisibility(VISIBLE);
            dotContainer.setGravity(Gravity.CENTER);
            // Portrait here means the container is taller than it is wide, as read from its layout
            // params, which must already be set.
            boolean isPortrait = dotContainer.getLayoutParams().height > dotContainer.getLayoutParams().width;
            int margin = DensityUtils.dpToPx(getContext(), dotMargin);
            for (int i = 0; i < items.size(); i++) { // loop through each item and add a dot to the dotContainer
                ImageView dot = new ImageView(getContext());
                // Adding the dot first makes the LinearLayout give it default
                // LinearLayout.LayoutParams, so the cast below succeeds.
                dotContainer.addView(dot);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dot.getLayoutParams();
                if (isPortrait) {
                    params.setMargins(margin, 0, margin, 0);
                } else {
                    params.setMargins(0, margin, 0, margin);
                }
                dot.setLayoutParams(params);
                dot.setBackgroundResource(unselectedDotRes);
            }
            dotContainer.getChildAt(0).setBackgroundResource(selectedDotRes); // set first dot as active dot;
            previousIndex = 0;
        }
        if (useIdList) {
            adapter.setItemIds(itemIds);
        } else {
            adapter.setItems(items);
        }
        adapter.setOnItemClickListener(this::dispatchClick);
        // start near the middle of the virtual range, aligned to the first item
        int startPosition = items.size() > 1 ? centerPosition - centerPosition % items.size() : 0;
        // Skips the jump while a fake drag is running, so an auto-scroll animation is not cut off.
        if (!viewPager.isFakeDragging()) {
            viewPager.setCurrentItem(startPosition, false);
        }

    }

    public final void animateToPage(int pageIndex, long duration) {
        lastAnimatedValue = 0;
        int currentItem = viewPager.getCurrentItem();
        int distance = pageIndex - currentItem;
        int width = viewPager.getWidth();
        // The animator runs from 0 to the full pixel distance; moving from item 100 to 101 on a
        // 1080 px pager covers 1080 px.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, distance * width);
        valueAnimator.addUpdateListener(this::scrollByAnimatedDelta);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // fakeDragBy only acts between beginFakeDrag and endFakeDrag, so the drag spans
                // the whole animation.
                viewPager.beginFakeDrag();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                viewPager.endFakeDrag();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // Do nothing.
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // Do nothing.
            }
        });
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    private void scrollByAnimatedDelta(ValueAnimator valueAnimator) {
        int currentValue = (int) valueAnimator.getAnimatedValue();
        float delta = currentValue - lastAnimatedValue;
        // Dragging by the negative change pulls pages left toward higher positions, and the summed
        // deltas add up to the full distance.
        viewPager.fakeDragBy(-delta);
        lastAnimatedValue = currentValue;
    }

    public final void startAutoScroll() {
        // Only one timer runs at a time, so a second call while one exists does nothing.
        if (autoScrollTimer == null) {
            autoScrollTimer = new Timer();
            // The first tick comes after 5 seconds and then one every 5 seconds, and each move
            // animates over 1 second.
            autoScrollTimer.schedule(new TimerTask() {
                private void scrollToNext() {
                    int currentItem = viewPager.getCurrentItem();
                    // At either end of the virtual range, the target becomes the aligned center
                    // position instead of the next page.
                    if (currentItem == 0 || currentItem == Integer.MAX_VALUE) {
                        currentItem = centerPosition - centerPosition % items.size();
                    } else {
                        currentItem++;
                    }
                    animateToPage(currentItem, 1000);
                }

                @Override
                public void run() {
                    // Runs on the timer thread, so it only checks state and posts the move;
                    // nothing moves with a single item or while a page is in motion.
                    if (items != null && pageIdle && items.size() > 1) {
                        mainHandler.post(this::scrollToNext);
                    }
                }
            }, 5000, 5000);
        }
    }

    public final void stopAutoScroll() {
        if (autoScrollTimer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is cleared and the next
            // start builds a new timer.
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
    }

    private void dispatchClick(int position) {
        if (clickListener != null) {
            clickListener.onClick(position);
        }
    }

    @Override
    public void attachPager() {
        if (shouldAttach()) {
            addView(viewPager);
        }
    }

    @Override
    public void configure(@NonNull final List<String> items, @Nullable final LinearLayout dotContainer, int selectedDotRes, final int unselectedDotRes, final int margin, boolean useIdList) {
        this.useIdList = useIdList;
        this.items = items;
        // Clears any dots left on this container by an earlier call before setupDots adds one dot
        // per item.
        if (dotContainer != null)
            dotContainer.removeAllViews();

        this.dotContainer = dotContainer;
        this.selectedDotRes = selectedDotRes;
        this.unselectedDotRes = unselectedDotRes;
        this.dotMargin = margin;
        if (this.items != null)
            setupDots();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Called on resume through bindLifecycle, and restarts auto-scroll only while it is
        // enabled.
        if (autoScroll)
            startAutoScroll();
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (autoScroll)
            stopAutoScroll();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer whenever the view leaves the window, even with auto-scroll on, so no
        // moves are posted to a detached view.
        stopAutoScroll();
    }

    @Override
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        // Turning auto-scroll on does not start the timer here; the timer starts on the next
        // resume.
        if (!autoScroll)
            stopAutoScroll();
    }

    @Override
    public void setOnAdvertisingClickListener(@NonNull OnAdvertisingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setOrientation(int orientation) {
        viewPager.setOrientation(orientation);
    }

    @Override
    public void setPageTransformer(int pageMargin) {
        // The margin is given in dp and converted to pixels for the gap between pages.
        viewPager.setPageTransformer(new MarginPageTransformer(DensityUtils.dpToPx(getContext(), pageMargin)));
    }

    public void bindLifecycle(LifecycleOwner owner) {
        // Registers this view so that onResume and onPause follow the owner's lifecycle.
        owner.getLifecycle().addObserver(this);
    }
}
