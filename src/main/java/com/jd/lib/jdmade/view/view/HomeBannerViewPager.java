package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.v4.view.MyViewPager;
import android.support.v4.view.f;
import android.view.ViewGroup;

import com.jd.lib.jdmade.view.adapter.BannerPagerAdapter;

/**
 * The banner pager. HomeBannerView uses the one-letter members; LoopBannerView and the two
 * auto-scroll handlers use the readable names below, which lead to the same members.
 */
public class HomeBannerViewPager extends MyViewPager {
    private BannerPagerAdapter bannerAdapter;

    public HomeBannerViewPager(Context context) {
        super(context);
    }

    @Override
    public void a(f adapter) {
        bannerAdapter = adapter instanceof BannerPagerAdapter ? (BannerPagerAdapter) adapter : null;
        super.a(adapter);
    }

    public final void setParentGroup(ViewGroup parent) {
        a(parent);
    }

    public static int toCursorIndex(int item) {
        return d(item);
    }

    /**
     * The BannerPagerAdapter last given to a(f), or null.
     */
    public final BannerPagerAdapter getBannerAdapter() {
        return bannerAdapter;
    }

    public final BannerPagerAdapter getLoopAdapter() {
        return getBannerAdapter();
    }

    public final int getCurrentPosition() {
        return b();
    }

    public final int getCurrentIndex() {
        return getCurrentPosition();
    }

    /**
     * Moves to the page with the scroll animation.
     */
    public final void setCurrentPosition(int item) {
        setCurrentItem(item, true);
    }

    public final void setCurrentIndex(int item) {
        setCurrentPosition(item);
    }
}
