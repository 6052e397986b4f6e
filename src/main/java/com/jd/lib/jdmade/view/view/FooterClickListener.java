/*
 * On click, asks the footer's retry listener to retry and then hides the loading-error layout;
 * with no listener set, the click does nothing.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
    final JDMadeFooterView footer;
    FooterClickListener(JDMadeFooterView footer) {
        this.footer=footer;
    }

    @Override
    public final void onClick(View v) {
        if (footer.retryListener != null) {
            footer.retryListener.onRetry();
            footer.loadingErrorLayout.setVisibility(View.GONE);
        }
    }


}
