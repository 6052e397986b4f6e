/*
 * Player control callbacks for the fullscreen dialog. They log events and apply the mobile-data
 * rule: on Wi-Fi a stopped video plays again, and on other connected networks playback pauses and
 * the prompt appears. Each override calls the superclass first, so its default handling still
 * runs.
 */
package com.jd.lib.jdmade.view.view;

import com.weltetia.common.widget.custom.CustomIjkPlayer;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.sdk.oklog.OKLog;

/**
 * 视频控制区域各个按钮Mta回调监听
 */
final class FullVideoMtaListener extends CustomIjkPlayer.MtaListener {
    final FullVideoDialog owner;

    FullVideoMtaListener(FullVideoDialog owner) {
        this.owner = owner;
    }

    /**
     * True when a network is connected but it is not Wi-Fi.
     */
    public final boolean tryToShow3GTip() {
        return NetUtils.isNetworkAvailable() && !NetUtils.isWifi();
    }
    
    @Override
    public final void voiceStateChange(boolean isVoiceOpen) {
        super.voiceStateChange(isVoiceOpen);
        if (OKLog.D) OKLog.d("ppp_JDMadeFullVideoDialog", "voiceStateChange"
                + "  isVoiceOn=" +isVoiceOpen);
    }

    @Override
    public final void netChange() {
        super.netChange();
        if (OKLog.D) OKLog.d("ppp_JDMadeFullVideoDialog", "netChange"
                + "  " + NetUtils.getNetworkType());
        // With no network at all, the player is left as it is.
        if (NetUtils.isNetworkAvailable()) {
            if (NetUtils.isWifi()) {
                if (!owner.player.isPlaying()) {
                    // A finished video is resumed rather than started, the same choice the tip's
                    // confirm button makes.
                    if (owner.player.isComplete()) {
                        owner.player.resume();
                    } else {
                        owner.player.start();
                    }
                }
            } else {
                owner.pauseAndShowWifiTip();
            }
        }
    }

    @Override
    public final void playBtnOnClick(boolean isPlaying) {
        super.playBtnOnClick(isPlaying);
        if (OKLog.D) OKLog.d("ppp_JDMadeFullVideoDialog", "playBtnOnClick" + "  ");
        // When the tap reports playing and the network is mobile data, playback is paused again
        // and the prompt shown.
        if (isPlaying) {
            if (NetUtils.isNetworkAvailable() && !NetUtils.isWifi()) {
                owner.pauseAndShowWifiTip();
            }
        }
    }

}
