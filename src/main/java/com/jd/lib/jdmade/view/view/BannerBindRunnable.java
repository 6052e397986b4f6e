/*
 * Holds a banner, a pager data source and an animation flag, all final, and on run() passes the
 * last two to the banner's bindData, so binding can be posted and run later.
 */
package com.jd.lib.jdmade.view.view;

import com.jd.lib.jdmade.view.adapter.BannerPagerAdapter.PagerDataSource;

final class BannerBindRunnable implements Runnable {
    final HomeBannerView banner;
    final PagerDataSource item;
    final boolean animated;
    BannerBindRunnable(HomeBannerView banner, PagerDataSource item, boolean animated) {
        this.banner=banner;
        this.item=item;
        this.animated=animated;
    }

    @Override
    public final void run() {
        banner.bindData(item, animated);
    }
}
