/*
 * Click handler that closes the goods activity by calling finish on it, whichever view was
 * clicked.
 */
package com.jd.lib.jdmade.view.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final JDMadeAllGoodsActivity activity;

    FinishClickListener(final JDMadeAllGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.finish();
    }
}
