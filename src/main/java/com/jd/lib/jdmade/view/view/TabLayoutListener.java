/*
 * After the strip's first layout pass, syncs its current position with the pager and scrolls that
 * tab into view.
 */
package com.jd.lib.jdmade.view.view;

import android.view.ViewTreeObserver;

final class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip strip;

    TabLayoutListener(PagerSlidingTabStrip pagerSlidingTabStrip) {
        this.strip = pagerSlidingTabStrip;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener removes itself first, so this runs once per registration.
        this.strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.strip.currentPosition = this.strip.pager.getCurrentItem();
        this.strip.scrollToChild(this.strip.currentPosition, 0);
    }
}
