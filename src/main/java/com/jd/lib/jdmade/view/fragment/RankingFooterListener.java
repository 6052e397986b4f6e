/*
 * When the footer's retry is pressed, sends the ranking request again through
 * RankingFragment.requestData.
 */
package com.jd.lib.jdmade.view.fragment;

import com.jd.lib.jdmade.view.view.JDMadeFooterView;

final class RankingFooterListener implements JDMadeFooterView.RetryListener {
    final RankingFragment fragment;

    RankingFooterListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.requestData();
    }
}
