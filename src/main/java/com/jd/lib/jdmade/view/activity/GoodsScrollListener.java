/*
 * Scroll listener that starts loading the next page of goods when the grid nears its end. It does
 * so only while the footer reports its normal state, no load is running and the last page has not
 * been reached.
 */
package com.jd.lib.jdmade.view.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jd.lib.jdmade.presenter2.AllGoodsPresenter;

/**
 * Scroll listener that loads the next page near the end of the RecyclerView.
 */
final class GoodsScrollListener extends RecyclerView.OnScrollListener {
    final JDMadeAllGoodsActivity activity;

    GoodsScrollListener(final JDMadeAllGoodsActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onScrollStateChanged(final RecyclerView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (activity.footView.getState() == "JDMADE_FOOTER_STATE_NORMAL"
                && !activity.loading && !activity.lastPage) {

            int itemCount = recyclerView.getAdapter().getItemCount();
            // The cast requires the list to use a GridLayoutManager; any other manager throws
            // ClassCastException here.
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

            // For example, with 20 items the threshold is 20 - 5 + 1 = 16, so a last visible
            // position from 16 to 19 starts a load.
            if (lastVisiblePosition >= itemCount - 5 + 1) {
                JDMadeAllGoodsActivity.showLoading(activity);
                ((AllGoodsPresenter) activity.getPresenter()).loadPage(activity, activity.pageIndex);
            }
        }
    }
}
