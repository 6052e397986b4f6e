// Stand-in for the host's full-screen video player: takes the URL and reports player states, decodes no video.
package com.weltetia.common.widget.custom;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.weltetia.common.widget.video.PlayerStates;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;

/**
 * Reports player states as PlayerStates does; the player has no buttons, so the full-screen and MTA
 * listeners are only kept.
 */
public class CustomIjkPlayer extends FrameLayout {

    /**
     * Every path given to setVideoPath, in call order.
     */
    public static final List<String> PATHS = Collections.synchronizedList(new ArrayList<String>());

    public static class MtaListener {

        public MtaListener() {
        }

        public void voiceStateChange(boolean isVoiceOpen) {
        }

        public void netChange() {
        }

        public void playBtnOnClick(boolean isPlaying) {
        }
    }

    private final PlayerStates states = new PlayerStates();
    private View.OnClickListener fullBtnListener;
    private MtaListener mtaListener;
    private boolean voiceBtnShown;
    private boolean uiFullScreen;
    private String videoPath;

    public CustomIjkPlayer(Context context) {
        super(context);
    }

    public void showVoiceBtn() {
        voiceBtnShown = true;
    }

    public void setFullBtnOnClickListener(View.OnClickListener listener) {
        this.fullBtnListener = listener;
    }

    public void setMtaListener(MtaListener mtaListener) {
        this.mtaListener = mtaListener;
    }

    public void setUiFullScreenState(boolean fullScreen) {
        this.uiFullScreen = fullScreen;
    }

    public void setOnPlayerStateListener(IPlayerControl.OnPlayerStateListener listener) {
        states.setListener(listener);
    }

    public void setVideoPath(String path) {
        PATHS.add(path);
        videoPath = path;
        states.open();
    }

    public void releaseInThread() {
        states.release(true);
    }

    public void pause() {
        states.pause();
    }

    public boolean isPlaying() {
        return states.isPlaying();
    }

    public boolean isComplete() {
        return false;
    }

    public void resume() {
        start();
    }

    public void start() {
        states.start();
    }
}
