/*
 * A ViewPager for the banner, with thin wrappers over its adapter and current item. A
 * DragStateListener added in the constructor watches the scroll state. While the user drags, it
 * asks the parent group to leave the touch stream to the pager, so the parent does not take over
 * the swipe.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.jd.lib.jdmade.view.adapter.BannerPagerAdapter;

/**
 * The banner pager. While a page is dragged, the parent group given to setParentGroup may not
 * intercept the touch.
 */
public class HomeBannerViewPager extends ViewPager {
    /**
     * Null until setParentGroup is called, and the drag listener does nothing until then.
     */
    private ViewGroup parentGroup;

    public HomeBannerViewPager(Context context) {
        super(context);
        addOnPageChangeListener(new DragStateListener(this));
    }

    public final void setParentGroup(ViewGroup parent) {
        this.parentGroup = parent;
    }

    /**
     * Maps a pager item to its dot index.
     */
    public static int toCursorIndex(int item) {
        return item;
    }

    /**
     * The pager's adapter when it is a BannerPagerAdapter, or null.
     */
    public final BannerPagerAdapter getBannerAdapter() {
        PagerAdapter adapter = getAdapter();
        // Any other adapter type gives null rather than a ClassCastException, so callers must
        // check the result for null.
        return adapter instanceof BannerPagerAdapter ? (BannerPagerAdapter) adapter : null;
    }

    public final BannerPagerAdapter getLoopAdapter() {
        return getBannerAdapter();
    }

    /**
     * The adapter's page count, 0 without an adapter.
     */
    public final int getPageCount() {
        return getAdapter() == null ? 0 : getAdapter().getCount();
    }

    public final int getCurrentPosition() {
        return getCurrentItem();
    }

    public final int getCurrentIndex() {
        return getCurrentPosition();
    }

    /**
     * Moves to the page with the scroll animation.
     */
    public final void setCurrentPosition(int item) {
        // setCurrentIndex and this method both animate, because the second argument to
        // setCurrentItem is true.
        setCurrentItem(item, true);
    }

    public final void setCurrentIndex(int item) {
        setCurrentPosition(item);
    }

    private static final class DragStateListener extends SimpleOnPageChangeListener {
        private final HomeBannerViewPager pager;

        DragStateListener(HomeBannerViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pager.parentGroup != null) {
                // The flag is set on every state change: true on DRAGGING and false on SETTLING or
                // IDLE. The parent may intercept again once the finger lifts.
                pager.parentGroup.requestDisallowInterceptTouchEvent(state == SCROLL_STATE_DRAGGING);
            }
        }
    }
}
