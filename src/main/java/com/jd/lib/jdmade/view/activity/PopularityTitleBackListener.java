/*
 * Click handler for the ranking page's title back button, which forwards to onTitleBack just as
 * the hardware back key does.
 */
package com.jd.lib.jdmade.view.activity;

import android.view.View;

final class PopularityTitleBackListener implements View.OnClickListener {
    final JDMadePopularityRankingActivity activity;

    PopularityTitleBackListener(final JDMadePopularityRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.onTitleBack();
    }
}
