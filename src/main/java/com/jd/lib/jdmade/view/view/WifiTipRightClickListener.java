/*
 * Confirm button of the mobile-data tip. It closes the tip and starts playback, loading videoUrl
 * if nothing has been prepared yet, or otherwise resuming or starting the existing player.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

import com.weltetia.sdk.oklog.OKLog;

final class WifiTipRightClickListener implements View.OnClickListener {
    final FullVideoDialog owner;

    WifiTipRightClickListener(FullVideoDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (OKLog.D) OKLog.d("ppp_JDMadeFullVideoDialog", "right btn");
        // Does nothing, tip included, once the activity is finishing or the video dialog has
        // closed.
        if (owner.activity == null || owner.activity.isFinishing() || owner.dialog == null ||
                !owner.dialog.isShowing()) {
            return;
        }
        owner.tipDialog.dismiss();
        // 未播放过则设置视频地址，否则继续播放
        if (!owner.played) {
            owner.player.setVideoPath(owner.videoUrl);
        } else {
            // A finished video is resumed; otherwise start() is called.
            if (owner.player.isComplete()) {
                owner.player.resume();
            } else {
                owner.player.start();
            }
        }
    }
}
