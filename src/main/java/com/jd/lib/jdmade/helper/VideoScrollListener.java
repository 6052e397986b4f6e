/*
 * Starts or pauses a video view as its list row enters or leaves the visible range.
 * setCurrentPosition names the adapter position to watch, and -1 turns watching off. onScrolled
 * acts only with a LinearLayoutManager, attaching on entry and detaching on exit. The attached
 * flag keeps start and pause from repeating on every scroll event.
 */
package com.jd.lib.jdmade.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.jdmade.view.view.VideoLayout;

import java.lang.ref.WeakReference;

/**
 * 列表滑动时，根据视频楼层是否可见控制视频控件的自动播放与暂停
 */
public final class VideoScrollListener extends RecyclerView.OnScrollListener {
    //设置当前头部视频组件所在的位置
    private int currentPosition = -1;

    //是否已绑定可见范围内的视频
    private boolean attached = false;

    /**
     * Held weakly so the listener does not keep a detached video view alive; getVideoLayout
     * returns null once the view is collected.
     */
    private WeakReference<VideoLayout> videoRef;


    // 设置视频组件所在的位置
    public final void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public final VideoLayout getVideoLayout() {
        return videoRef != null ? videoRef.get() : null;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView mRecyclerView, int dx, int dy) {
        super.onScrolled(mRecyclerView, dx, dy);
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int firstVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            int lastVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
            if (-1 != currentPosition) {
                // 在当前可见范围内
                if (firstVisibleItemPosition <= currentPosition && currentPosition <= lastVisibleItemPosition) {
                    if (!attached) {
                        // Takes the first direct child that is a VideoLayout, not necessarily the
                        // child at currentPosition; if none is found, attached stays false and the
                        // next scroll retries.
                        for (int mVideoIndex = 0; mVideoIndex < mRecyclerView.getChildCount(); mVideoIndex++) {
                            View view = mRecyclerView.getChildAt(mVideoIndex);
                            if (view != null && view instanceof VideoLayout) {
                                videoRef = new WeakReference<>((VideoLayout) view);
                                attached = true;
                                break;
                            }
                        }

                        if (videoRef != null && videoRef.get() != null) {
                            videoRef.get().setAutoPlay(true);
                            videoRef.get().onStart();
                        }
                    }
                } else {
                    // Leaving the range pauses the video and turns off autoplay once, then clears
                    // attached so that re-entry scans the children again.
                    if (attached) {
                        if (videoRef != null && videoRef.get() != null) {
                            videoRef.get().onPause();
                            videoRef.get().setAutoPlay(false);
                        }
                        attached = false;
                    }
                }
            }
        }
    }
}
