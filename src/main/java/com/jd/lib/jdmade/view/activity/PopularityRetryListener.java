/*
 * Retry click handler for the ranking page: it hides the error tips and requests the tabs again
 * with the same argument 2 that onCreate uses.
 */
package com.jd.lib.jdmade.view.activity;

import android.view.View;

final class PopularityRetryListener implements View.OnClickListener {
    final JDMadePopularityRankingActivity activity;

    PopularityRetryListener(final JDMadePopularityRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.errorTips.setVisibility(View.GONE);
        activity.getPresenter().requestTabs(activity, 2);
    }
}
