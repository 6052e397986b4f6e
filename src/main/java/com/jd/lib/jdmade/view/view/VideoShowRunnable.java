/*
 * Delayed task from VideoPlayerStateListener.onPrepared that makes the video view visible if the
 * view still exists and is not already visible.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

final class VideoShowRunnable implements Runnable {
    final VideoPlayerStateListener listener;

    VideoShowRunnable(VideoPlayerStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.layout.videoView != null && listener.layout.videoView.getVisibility() != View.VISIBLE) {
            listener.layout.videoView.setVisibility(View.VISIBLE);
        }
    }
}
