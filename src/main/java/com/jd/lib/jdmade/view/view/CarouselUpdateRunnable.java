/*
 * Carries a data source and an animate flag so that applying items to the loop banner can be
 * deferred to whenever this runnable runs.
 */
package com.jd.lib.jdmade.view.view;

import com.jd.lib.jdmade.view.adapter.BannerPagerAdapter;

final class CarouselUpdateRunnable implements Runnable {
    final boolean animate;
    final LoopBannerView carousel;
    final BannerPagerAdapter.PagerDataSource item;

    CarouselUpdateRunnable(LoopBannerView loopBannerView, BannerPagerAdapter.PagerDataSource pagerDataSource, boolean animate) {
        this.carousel = loopBannerView;
        this.item = pagerDataSource;
        this.animate = animate;
    }

    @Override
    public final void run() {
        // Uses the values captured at construction, not any values current when run.
        this.carousel.applyItems(this.item, this.animate);
    }
}
