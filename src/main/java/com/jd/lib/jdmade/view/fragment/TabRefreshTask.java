/*
 * Ends the pull-to-refresh spinner when TabRefreshListener's delay runs out, whether or not it was
 * already ended.
 */
package com.jd.lib.jdmade.view.fragment;

final class TabRefreshTask implements Runnable {
    final TabRefreshListener listener;

    TabRefreshTask(TabRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.refreshLayout.onRefreshComplete();
    }
}
