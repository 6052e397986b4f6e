/*
 * Click handler that forwards any click to onTitleBack on the JDMadeActivity it holds.
 */
package com.jd.lib.jdmade.view.activity;

import android.view.View;

final class TitleBackListener implements View.OnClickListener {
    final JDMadeActivity activity;

    TitleBackListener(final JDMadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.onTitleBack();
    }
}
