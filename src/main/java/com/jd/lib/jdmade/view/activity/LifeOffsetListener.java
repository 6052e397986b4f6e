/*
 * Maps the pull-to-zoom list's vertical offset to the header's mask alpha by scaling the absolute
 * offset against the header height and multiplying by 255.
 */
package com.jd.lib.jdmade.view.activity;

import com.jd.lib.jdmade.view.view.pullToZoom.PullToZoomRecyclerViewEx;
import com.weltetia.sdk.oklog.OKLog;

final class LifeOffsetListener implements PullToZoomRecyclerViewEx.OffsetListener {
    final JDMadeLifeActivity activity;

    LifeOffsetListener(final JDMadeLifeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(float verticalOffset) {
        if (OKLog.D)
            OKLog.d("ppp_JDMadeLifeActivity", "onOffsetChanged "
                    + " verticalOffset= " + verticalOffset);
        // For example, an offset of -150 on a 300-pixel header gives 150 / 300 * 255 = 127.5,
        // which the int cast truncates to 127.
        activity.headView.setMaskAlpha((int) (Math.abs(verticalOffset) / activity.headView.getHeight() * 255.0F));
    }
}
