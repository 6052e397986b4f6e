/*
 * Runs after a failed ranking request: it ends the refresh spinner, then showError sets the error
 * footer and clears the skus.
 */
package com.jd.lib.jdmade.view.fragment;

final class RankingErrorTask implements Runnable {
    final RankingDataListener listener;

    RankingErrorTask(RankingDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.refreshLayout.onRefreshComplete();
        listener.fragment.showError();
    }
}
