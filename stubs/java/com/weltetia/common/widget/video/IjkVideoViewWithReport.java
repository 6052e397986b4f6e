// Stand-in for the host's inline video view: takes the URL and reports player states, decodes no video.
package com.weltetia.common.widget.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;

/**
 * setVideoPath reports onCreatePlayer at once, then (posted on the main looper) onPrepared(0) and,
 * unless paused or released meanwhile, starts playing and reports onInfo(3, 0) (first frame).
 * seekTo reports onSeekComplete (posted). Nothing ever completes or fails.
 */
public class IjkVideoViewWithReport extends FrameLayout {

    /**
     * Every path given to setVideoPath, in call order.
     */
    public static final List<String> PATHS = Collections.synchronizedList(new ArrayList<String>());

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IPlayerControl.OnPlayerStateListener listener;
    private IPlayerControl.PlayerOptions playerOptions;
    private int aspectRatio;
    private String videoPath;
    private int session;
    private boolean prepared;
    private boolean targetPlaying;
    private boolean playing;

    public IjkVideoViewWithReport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setOnPlayerStateListener(IPlayerControl.OnPlayerStateListener listener) {
        this.listener = listener;
    }

    public void setPlayerOptions(IPlayerControl.PlayerOptions playerOptions) {
        this.playerOptions = playerOptions;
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

    public void releaseInThread(boolean clearTargetState) {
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

    public void seekTo(int position) {
        if (prepared) {
            handler.post(new SeekCompleteRunnable(this, session));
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

    void onSeekCompletePosted(int forSession) {
        if (forSession == session && listener != null) {
            listener.onSeekComplete();
        }
    }

    private static final class PreparedRunnable implements Runnable {
        private final IjkVideoViewWithReport view;
        private final int session;

        PreparedRunnable(IjkVideoViewWithReport view, int session) {
            this.view = view;
            this.session = session;
        }

        @Override
        public void run() {
            view.onPreparedPosted(session);
        }
    }

    private static final class SeekCompleteRunnable implements Runnable {
        private final IjkVideoViewWithReport view;
        private final int session;

        SeekCompleteRunnable(IjkVideoViewWithReport view, int session) {
            this.view = view;
            this.session = session;
        }

        @Override
        public void run() {
            view.onSeekCompletePosted(session);
        }
    }
}
