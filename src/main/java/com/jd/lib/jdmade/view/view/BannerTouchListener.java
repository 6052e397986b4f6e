/*
 * Pauses a HomeBannerView's auto-scroll on a press and restarts it on release or cancel; returning
 * false lets the touched view still handle every event.
 */
package com.jd.lib.jdmade.view.view;

import android.view.MotionEvent;
import android.view.View;

final class BannerTouchListener implements View.OnTouchListener {
    final HomeBannerView banner;
    BannerTouchListener(HomeBannerView banner) {
        this.banner=banner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // A press more than 150 ms after the last release or cancel refreshes the
                // background, while a quicker repeat press releases images instead.
                if (System.currentTimeMillis() - banner.lastTick > 150) {
                    banner.refreshBackground();
                } else {
                    banner.releaseImages();
                }

                if (!banner.paused) {
                    // Changing lastTime makes auto-scroll messages stamped with the old value fail
                    // the handler's timestamp match.
                    banner.lastTime = System.currentTimeMillis();
                    banner.markPaused();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                banner.lastTick = System.currentTimeMillis();
                banner.startAutoPlay();
                break;
            default:
                break;
        }

        return false; // the event is not consumed here
    }
}
