/*
 * Keeps the video view hidden until the player has something to show, and loops playback. A new
 * player hides the view, which reappears on the rendering-start info or 200 ms after preparation
 * through VideoShowRunnable, whichever comes first. Completion seeks to 0 and the seek callback
 * restarts playback, while an error releases the video.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

import com.weltetia.sdk.oklog.OKLog;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;

final class VideoPlayerStateListener implements IPlayerControl.OnPlayerStateListener {
    final VideoLayout layout;

    VideoPlayerStateListener(VideoLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCreatePlayer() {
        if (OKLog.D) OKLog.d("ppp_VideoLayout", "onCreatePlayer");
        if (layout.videoView != null) {
            layout.videoView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPrepared(long duration) {
        if (OKLog.D) OKLog.d("ppp_VideoLayout", "onPrepared  " + duration);

        if (layout.videoView != null) {
            // Shows the view after 200 ms even if no rendering-start info has arrived; the
            // runnable reads the layout through this listener.
            layout.videoView.postDelayed(new VideoShowRunnable(this), 200L);
        }
    }

    @Override
    public void onCompletion() {
        if (OKLog.D) OKLog.d("ppp_VideoLayout", "onCompletion");
        if (layout.videoView != null) {
            layout.videoView.seekTo(0);
        }
    }

    @Override
    public boolean onError(int what, int extra) {
        if (OKLog.D) OKLog.d("ppp_VideoLayout", "onError  " + what + "\t" + extra);
        layout.releaseVideo();
        return false;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        if (OKLog.D) OKLog.d("ppp_VideoLayout", "onInfo    " + what + "\t" + extra);
        // 3: video rendering started
        if (layout.videoView != null && what == 3) {
            layout.videoView.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public void onSeekComplete() {
        if (OKLog.D) OKLog.d("ppp_VideoLayout", "onSeekComplete");
        if (layout.videoView != null) {
            // This also runs after any other seek, so a completed seek always resumes playback
            // while the view exists.
            layout.videoView.start();
        }
    }
}
