/*
 * Delayed task from RankingRefreshListener that ends the pull-to-refresh spinner, whether or not
 * the data task already did so.
 */
package com.jd.lib.jdmade.view.fragment;

final class RankingRefreshTask implements Runnable {
    final RankingRefreshListener listener;

    RankingRefreshTask(RankingRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.refreshLayout.onRefreshComplete();
    }
}
