/*
 * On pull-to-refresh, requests the ranking data again and posts RankingRefreshTask with a delay of
 * 10000. The spinner therefore ends even if no reply arrives.
 */
package com.jd.lib.jdmade.view.fragment;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RankingRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final RankingFragment fragment;

    RankingRefreshListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> view) {
        fragment.requestData();
        fragment.post(new RankingRefreshTask(this), 10000);
    }
}
