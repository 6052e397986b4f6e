/*
 * Retry click handler for the life page that reverses showEmpty by hiding the error tips and
 * showing the list again, then asks the presenter to reload the theme aggregate.
 */
package com.jd.lib.jdmade.view.activity;

import android.view.View;

final class LifeRetryListener implements View.OnClickListener {
    final JDMadeLifeActivity activity;

    LifeRetryListener(final JDMadeLifeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.errorTips.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.getPresenter().loadThemeAggregate(activity);
    }
}
