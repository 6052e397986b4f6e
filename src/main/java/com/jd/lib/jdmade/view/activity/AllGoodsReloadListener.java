/*
 * Click handler that retries the goods list by asking the presenter again for the page at the
 * activity's current pageIndex.
 */
package com.jd.lib.jdmade.view.activity;

import android.view.View;

import com.jd.lib.jdmade.presenter2.AllGoodsPresenter;

final class AllGoodsReloadListener implements View.OnClickListener {
    final JDMadeAllGoodsActivity activity;

    AllGoodsReloadListener(final JDMadeAllGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // The loading state is entered before loadPage is called, the same order the other
        // page-loading listeners use.
        JDMadeAllGoodsActivity.showLoading(activity);
        ((AllGoodsPresenter) activity.getPresenter()).loadPage(activity, activity.pageIndex);
    }
}
