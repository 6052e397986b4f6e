/*
 * Auto-advances a looping banner by one page each time a scheduled message arrives. Each message
 * carries its scheduling time in obj. Only the message whose time equals the banner's lastTime
 * moves the pager, so older queued messages are dropped.
 */
package com.jd.lib.jdmade.view.view;

import android.os.Handler;
import android.os.Message;

final class BannerLoopHandler extends Handler {
    final LoopBannerView banner;

    BannerLoopHandler(LoopBannerView loopBannerView) {
        this.banner = loopBannerView;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Does nothing while the banner is paused or detached, or while it has fewer than two
        // child views or adapter items.
        if (!this.banner.paused && !this.banner.detached && this.banner.pager != null && this.banner.pager.getChildCount() > 1 && this.banner.pager.getLoopAdapter() != null && this.banner.pager.getLoopAdapter().getItemCount() >= 2) {
            long timeStampObj;
            try {
                // A null or non-Long obj throws here, and the message is then ignored.
                timeStampObj = ((Long) msg.obj).longValue();
            } catch (Exception e) {
                return;
            }
            // only the most recently scheduled message advances the banner
            if (this.banner.lastTime - timeStampObj == 0) {
                int count = msg.what;
                // The stored msg.what gives way to the pager's live index, so the banner advances
                // from the page actually shown.
                if (count != this.banner.pager.getCurrentIndex()) {
                    count = this.banner.pager.getCurrentIndex();
                }
                int size = this.banner.pager.getLoopAdapter() != null ? this.banner.pager.getLoopAdapter().getItemCount() : 1;
                HomeBannerViewPager homeBannerViewPager = this.banner.pager;
                if (size == 0) {
                    size = 1;
                }
                // Wraps past the end: with 5 items at index 4, (4 + 1) % 5 = 0.
                homeBannerViewPager.setCurrentIndex((count + 1) % size);
            }
        }
    }
}
