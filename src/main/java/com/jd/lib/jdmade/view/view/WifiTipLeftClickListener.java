/*
 * Cancel button of the mobile-data tip. It closes the tip and leaves the video paused, but only
 * while the host activity and the video dialog are still showing.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

import com.weltetia.sdk.oklog.OKLog;

final class WifiTipLeftClickListener implements View.OnClickListener {
    final FullVideoDialog owner;

    WifiTipLeftClickListener(FullVideoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (OKLog.D) OKLog.d("ppp_JDMadeFullVideoDialog", "left btn");
        if (owner.activity == null || owner.activity.isFinishing() || owner.dialog == null ||
                !owner.dialog.isShowing()) {
            return;
        }
        owner.tipDialog.dismiss();
    }
}
