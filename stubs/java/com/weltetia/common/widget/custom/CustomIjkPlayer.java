// Stand-in for the host's full-screen video player: takes the URL and reports player states, decodes no video.
package com.weltetia.common.widget.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;

/**
 * setVideoPath reports onCreatePlayer at once, then (posted on the main looper) onPrepared(0) and,
 * unless paused or released meanwhile, starts playing and reports onInfo(3, 0) (first frame).
 * Nothing ever completes or fails; the player has no buttons, so the full-screen and MTA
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

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IPlayerControl.OnPlayerStateListener listener;
    private View.OnClickListener fullBtnListener;
    private MtaListener mtaListener;
    private boolean voiceBtnShown;
    private boolean uiFullScreen;
    private String videoPath;
    private int session;
    private boolean prepared;
    private boolean targetPlaying;
    private boolean playing;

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
        this.listener = listener;
    }

    public void setVideoPath(String path) {
        PATHS.add(path);
        videoPath = path;
        session++;
        prepared = false;
        playing = false;
        targetPlaying = true;
        if (listener != null) {
            listener.onCreatePlayer();
        }
        handler.post(new PreparedRunnable(this, session));
    }

    public void releaseInThread() {
        session++;
        prepared = false;
        playing = false;
        targetPlaying = false;
    }

    public void pause() {
        targetPlaying = false;
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isComplete() {
        return false;
    }

    public void resume() {
        start();
    }

    public void start() {
        targetPlaying = true;
        if (prepared) {
            playing = true;
        }
    }

    void onPreparedPosted(int forSession) {
        if (forSession != session) {
            return;
        }
        prepared = true;
        if (listener != null) {
            listener.onPrepared(0);
        }
        if (forSession == session && targetPlaying) {
            playing = true;
            if (listener != null) {
                listener.onInfo(3, 0);
            }
        }
    }

    private static final class PreparedRunnable implements Runnable {
        private final CustomIjkPlayer player;
        private final int session;

        PreparedRunnable(CustomIjkPlayer player, int session) {
            this.player = player;
            this.session = session;
        }

        @Override
        public void run() {
            player.onPreparedPosted(session);
        }
    }
}
