/*
 * Player state callbacks for one video URL in the fullscreen dialog. Only preparation has an
 * effect: it marks the dialog as played and saves the URL and an "isNew" flag of 1 to shared
 * preferences. onError and onInfo both return false.
 */
package com.jd.lib.jdmade.view.view;

import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;

//播放器状态监听回调
final class PlayerStateListener implements IPlayerControl.OnPlayerStateListener {
    final FullVideoDialog dialog;
    final String url;

    PlayerStateListener(FullVideoDialog dialog, String url) {
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public final void onCreatePlayer() {
    }

    @Override
    public final boolean onError(int what, int extra) {
        return false;
    }

    @Override
    public final void onPrepared(long duration) {
        // After this, the tip dialog's confirm button resumes the player instead of reloading the
        // path.
        dialog.played = true;

        SharedPreferencesUtil.putInt("isNew", 1);
        SharedPreferencesUtil.putString("fullVideoUrl", url);
    }

    @Override
    public final boolean onInfo(int what, int extra) {
        return false;
    }

    @Override
    public final void onCompletion() {
    }

    @Override
    public final void onSeekComplete() {

    }
}
