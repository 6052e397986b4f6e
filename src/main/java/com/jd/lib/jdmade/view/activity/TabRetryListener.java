/*
 * Retry action for the tab request. A click hides the error view and asks the activity's
 * presenter, cast to TabPresenter, to load the tabs again.
 */
package com.jd.lib.jdmade.view.activity;

import android.view.View;

import com.jd.lib.jdmade.presenter2.TabPresenter;

final class TabRetryListener implements View.OnClickListener {
    final JDMadeActivity activity;

    TabRetryListener(final JDMadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // The error view is hidden before the tab request with argument 1 is sent again.
        activity.errorTips.setVisibility(View.GONE);
        ((TabPresenter) activity.getPresenter()).requestTabs(activity, 1);
    }
}
