/*
 * Moves a HomeBannerView's pager one page forward per handled message, but only while the banner
 * is neither paused nor detached and has at least two real pages. Each message must carry a Long
 * in obj equal to banner.lastTime, so messages stamped before lastTime last changed are dropped.
 * Before switching, it restores the next page's banner_bg opacity and hides the shared
 * backgroundImage.
 */
package com.jd.lib.jdmade.view.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jd.lib.jdmade.R;

final class BannerAutoScrollHandler extends Handler {
    final HomeBannerView banner;
    BannerAutoScrollHandler(HomeBannerView banner) {
        this.banner=banner;
    }

    @Override
    public final void handleMessage(Message msg) {

        if (!banner.paused && !banner.detached && banner.viewPager != null
                && banner.viewPager.getChildCount() > 1 && banner.viewPager.getBannerAdapter() != null && banner.viewPager.getBannerAdapter().getRealCount() >= 2) {

            long time;
            try {
                // A null obj fails unboxing and any other type fails the cast; either way the
                // message is ignored.
                time = (Long) msg.obj;
            } catch (Exception e) {
                return;
            }

            if (banner.lastTime - time == 0) {
                int next;
                int msgWhat = msg.what;
                // The pager's actual position overrides msg.what, so the step is always from the
                // page on screen.
                if (msgWhat != banner.viewPager.getCurrentPosition()) {
                    msgWhat = banner.viewPager.getCurrentPosition();
                }

                // Wraps around the real pages: with 4 of them and position 3, next is (3 + 1) % 4
                // = 0.
                next = (msgWhat + 1) % (banner.viewPager.getBannerAdapter() == null ? 1 : banner.viewPager.getBannerAdapter().getRealCount() == 0 ? 1 : banner.viewPager.getBannerAdapter().getRealCount());

                if (banner.views != null) {
                    View view = banner.views.get(next);
                    if (view != null) {
                        View bg = view.findViewById(R.id.banner_bg);
                        if (bg != null && bg.getAlpha() != 1.0f) {
                            bg.setAlpha(1.0f);
                        }
                    }
                }

                if (banner.backgroundImage != null) {
                    banner.backgroundImage.setTranslationX(0.0f);
                    banner.backgroundImage.setAlpha(0.0f);
                }
                banner.viewPager.setCurrentPosition(next);
            }
        }
    }
}
