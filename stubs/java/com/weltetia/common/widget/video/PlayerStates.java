// Stand-in helper: the player states both video stand-ins (IjkVideoViewWithReport, CustomIjkPlayer) report; decodes no video.
package com.weltetia.common.widget.video;

import android.os.Handler;
import android.os.Looper;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;

/**
 * open reports onCreatePlayer at once, then (posted on the main looper) onPrepared(0) and,
 * unless paused or released meanwhile, starts playing and reports onInfo(3, 0) (first frame).
 * seekTo reports onSeekComplete (posted). Nothing ever completes or fails.
 */
public final class PlayerStates {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IPlayerControl.OnPlayerStateListener listener;
    private int session;
    private boolean prepared;
    private boolean targetPlaying;
    private boolean playing;

    public void setListener(IPlayerControl.OnPlayerStateListener listener) {
        this.listener = listener;
    }

    public void open() {
        session++;
        prepared = false;
        playing = false;
        targetPlaying = true;
        if (listener != null) {
            listener.onCreatePlayer();
        }
        handler.post(new Posted(this, session, false));
    }

    public void release(boolean clearTargetState) {
        session++;
        prepared = false;
        playing = false;
        if (clearTargetState) {
            targetPlaying = false;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        targetPlaying = true;
        if (prepared) {
            playing = true;
        }
    }

    public void pause() {
        targetPlaying = false;
        playing = false;
    }

    public void seekTo() {
        if (prepared) {
            handler.post(new Posted(this, session, true));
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
        if (targetPlaying) {
            playing = true;
            if (listener != null) {
                listener.onInfo(3, 0);
            }
        }
    }

    void onSeekCompletePosted(int forSession) {
        if (forSession == session && listener != null) {
            listener.onSeekComplete();
        }
    }

    private static final class Posted implements Runnable {
        private final PlayerStates states;
        private final int session;
        private final boolean seek;

        Posted(PlayerStates states, int session, boolean seek) {
            this.states = states;
            this.session = session;
            this.seek = seek;
        }

        @Override
        public void run() {
            if (seek) {
                states.onSeekCompletePosted(session);
            } else {
                states.onPreparedPosted(session);
            }
        }
    }
}
