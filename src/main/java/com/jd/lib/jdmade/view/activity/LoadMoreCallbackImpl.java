/*
 * Footer retry callback for the goods list: on retry it enters the loading state and requests the
 * page at the activity's current pageIndex again.
 */
package com.jd.lib.jdmade.view.activity;

import com.jd.lib.jdmade.presenter2.AllGoodsPresenter;
import com.jd.lib.jdmade.view.view.JdMadePageLoadingFootView;

final class LoadMoreCallbackImpl implements JdMadePageLoadingFootView.OnRetryListener {
    final JDMadeAllGoodsActivity activity;

    LoadMoreCallbackImpl(final JDMadeAllGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        JDMadeAllGoodsActivity.showLoading(activity);
        ((AllGoodsPresenter) activity.getPresenter()).loadPage(activity, activity.pageIndex);

    }

}
