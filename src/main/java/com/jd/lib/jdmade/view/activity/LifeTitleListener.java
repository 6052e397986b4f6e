/*
 * A click listener that keeps a JDMadeLifeActivity reference, so the view it is set on holds the
 * activity for as long as the listener stays attached.
 */
package com.jd.lib.jdmade.view.activity;

import android.view.View;

/**
 * Sends the title's back click to the activity's onTitleBack.
 */
final class LifeTitleListener implements View.OnClickListener {
    final JDMadeLifeActivity activity;

    LifeTitleListener(final JDMadeLifeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.onTitleBack();
    }
}
