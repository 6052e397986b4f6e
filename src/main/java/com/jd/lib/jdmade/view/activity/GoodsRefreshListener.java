/*
 * Pull-to-refresh handler for the goods list: it resets the activity's paging state, shows
 * loading, requests the page at pageIndex and schedules the refresh indicator to close.
 */
package com.jd.lib.jdmade.view.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.jdmade.presenter2.AllGoodsPresenter;

/**
 * 下拉刷新监听
 */
final class GoodsRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final JDMadeAllGoodsActivity activity;

    GoodsRefreshListener(final JDMadeAllGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(final PullToRefreshBase<RecyclerView> refreshView) {
        // The reset comes before the request, so loadPage reads pageIndex after resetState has
        // run.
        JDMadeAllGoodsActivity.resetState(activity);
        JDMadeAllGoodsActivity.showLoading(activity);
        ((AllGoodsPresenter) activity.getPresenter()).loadPage(activity, activity.pageIndex);

        // RefreshCompleteTask closes the indicator after the 10000 delay argument, whether or not
        // loadPage has finished by then.
        activity.post(new RefreshCompleteTask(this), 10000);
    }
}
