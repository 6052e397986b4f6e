/*
 * On pull-to-refresh, resets the paging state, unbinds the end footer and reloads the home data
 * without the inner link. It also posts TabRefreshTask to end the spinner after a delay of 10000.
 */
package com.jd.lib.jdmade.view.fragment;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.jdmade.presenter2.HomePresenter;

final class TabRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final TabFragment fragment;

    TabRefreshListener(TabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> view) {
        // These resets let TabScrollListener page again from 0 once the new floors arrive.
        fragment.loading = false;
        fragment.endReached = false;
        fragment.loadingFootView.setState("JDMADE_FOOTER_STATE_NORMAL");
        fragment.footerView.bindRecyclerView(false);
        fragment.page = 0;
        ((HomePresenter) fragment.getPresenter()).loadHome(fragment, fragment.tabId, null);
        fragment.post(new TabRefreshTask(this), 10000);
    }
}
