// Stand-in for the host's inline video view: takes the URL and reports player states, decodes no video.
package com.weltetia.common.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;

/**
 * Reports player states as PlayerStates does; seekTo reports onSeekComplete (posted).
 */
public class IjkVideoViewWithReport extends FrameLayout {

    /**
     * Every path given to setVideoPath, in call order.
     */
    public static final List<String> PATHS = Collections.synchronizedList(new ArrayList<String>());

    private final PlayerStates states = new PlayerStates();
    private IPlayerControl.PlayerOptions playerOptions;
    private int aspectRatio;
    private String videoPath;

    public IjkVideoViewWithReport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setOnPlayerStateListener(IPlayerControl.OnPlayerStateListener listener) {
        states.setListener(listener);
    }

    public void setPlayerOptions(IPlayerControl.PlayerOptions playerOptions) {
        this.playerOptions = playerOptions;
    }

    public void setVideoPath(String path) {
        PATHS.add(path);
        videoPath = path;
        states.open();
    }

    public void releaseInThread(boolean clearTargetState) {
        states.release(clearTargetState);
    }

    public boolean isPlaying() {
        return states.isPlaying();
    }

    public void start() {
        states.start();
    }

    public void pause() {
        states.pause();
    }

    public void seekTo(int position) {
        states.seekTo();
    }
}
