/*
 * Delayed task posted by GoodsRefreshListener that closes the pull-to-refresh indicator by calling
 * onRefreshComplete on the activity's refreshLayout.
 */
package com.jd.lib.jdmade.view.activity;

final class RefreshCompleteTask implements Runnable {
    final GoodsRefreshListener listener;

    RefreshCompleteTask(final GoodsRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.refreshLayout.onRefreshComplete();
    }
}
