/*
 * Forwards a click on the footer's retry area to the footer's listener.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

final class FootRetryClickListener implements View.OnClickListener {
    final JdMadePageLoadingFootView footView;

    FootRetryClickListener(JdMadePageLoadingFootView pageLoadingFootView) {
        this.footView = pageLoadingFootView;
    }

    @Override
    public final void onClick(View view) {
        // With no listener set, the click does nothing.
        if (this.footView.listener != null) {
            this.footView.listener.onRetry();
        }
    }
}
