/*
 * On footer retry, asks HomePresenter to reload the tab with the stored tab id and inner link;
 * pull-to-refresh passes null for the link instead.
 */
package com.jd.lib.jdmade.view.fragment;

import com.jd.lib.jdmade.presenter2.HomePresenter;
import com.jd.lib.jdmade.view.view.JDMadeFooterView;

final class TabFooterListener implements JDMadeFooterView.RetryListener {
    final TabFragment fragment;

    TabFooterListener(TabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        ((HomePresenter) fragment.getPresenter()).loadHome(fragment, fragment.tabId, fragment.innerLink);
    }
}
