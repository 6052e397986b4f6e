/*
 * Returns the list footer to its normal idle look when run. It sets the normal state, hides the
 * loading and error layouts, and lets the footer's height wrap its content again.
 */
package com.jd.lib.jdmade.view.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class FootResetRunnable implements Runnable {
    final JdMadePageLoadingFootView footView;

    FootResetRunnable(JdMadePageLoadingFootView pageLoadingFootView) {
        this.footView = pageLoadingFootView;
    }

    @Override
    public final void run() {
        this.footView.setState("JDMADE_FOOTER_STATE_NORMAL");
        this.footView.loadingLayout.setVisibility(View.GONE);
        this.footView.errorTipsLayout.setVisibility(View.GONE);
        // The cast needs the footer to be a RecyclerView child; with no params yet, the height is
        // left alone.
        if (this.footView.getLayoutParams() != null) {
            ((RecyclerView.LayoutParams) this.footView.getLayoutParams()).height = RecyclerView.LayoutParams.WRAP_CONTENT;
        }
    }
}
