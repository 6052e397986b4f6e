/*
 * Floor that plays a muted short-video preview over a cover image and opens a full-screen player
 * when tapped. onEmpty must run before onResult: it inflates the layout and wires the state
 * listener and click handlers. onResult stores the floor, sizes the container, shows the cover,
 * and loads the preview only on Wi-Fi. The host calls onStart, onPause, onStop and onNetChange.
 * The released and autoPlay flags decide whether onStart reloads the stream, resumes it, or does
 * nothing.
 */
package com.jd.lib.jdmade.view.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.view.LoadCallback;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.JDMadeEvent;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.widget.video.IjkVideoViewWithReport;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.sdk.oklog.OKLog;

import de.greenrobot.event.EventBus;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;

/**
 * 视频
 */

public class VideoLayout extends FrameLayout implements View.OnClickListener, LoadCallback {
    IjkVideoViewWithReport videoView;
    private SimpleDraweeView coverImage;
    private FrameLayout container;
    private FullVideoDialog fullScreenPlayer;
    /**
     * Set by releaseVideo. It tells onStart to reload the stream rather than call start().
     * A bind off wifi sets it too, as no stream is loaded; onStart loads one only on wifi.
     */
    private boolean released = false;

    /**
     * 是否允许在onStart时恢复播放
     */
    private boolean autoPlay = false;

    private FloorEntity floorEntity;

    public VideoLayout(@NonNull Context context) {
        super(context);
    }

    public VideoLayout(@NonNull Context context, @Nullable AttributeSet atttrs) {
        super(context, atttrs);
    }

    public VideoLayout(@NonNull Context context, @Nullable AttributeSet atttrs, @AttrRes int defStyleAttr) {
        super(context, atttrs, defStyleAttr);
    }

    @Override
    public final void onEmpty() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video, this);
        container = (FrameLayout) findViewById(R.id.fl_container);
        videoView = (IjkVideoViewWithReport) findViewById(R.id.video_view);
        coverImage = (SimpleDraweeView) findViewById(R.id.iv_img);

        videoView.setAspectRatio(1);
        /**
         * 设置短视频播放事件监听器
         */
        videoView.setOnPlayerStateListener(new VideoPlayerStateListener(this));

        // All three views share one handler; onClick opens the full-screen player when any of them
        // is tapped.
        container.setOnClickListener(this);
        videoView.setOnClickListener(this);
        coverImage.setOnClickListener(this);

    }

    @Override
    public final void onResult(@NonNull Object entity) {
        this.floorEntity = (FloorEntity) entity;
        RelativeLayout.LayoutParams lp;
        // Existing RelativeLayout params are reused. Otherwise new ones are made, and their
        // starting size is overwritten below.
        if (container.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
        } else {
            lp = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue750(680), DPIUtil.dip2px(80));
        }
        //宽
        lp.width = DPIUtil.getWidth() - DPIUtil.getWidthByDesignValue750(40);
        //高
        lp.height = (int) (lp.width * 0.23);
        //左右边距
        lp.leftMargin = DPIUtil.getWidthByDesignValue750(20);
        lp.rightMargin = DPIUtil.getWidthByDesignValue750(20);
        //下边距
        lp.bottomMargin = DPIUtil.dip2px(0);

        container.setLayoutParams(lp);

        JDImageUtils.displayImage(floorEntity.floorBgImg, coverImage);

        // loadVideo clears this once it sets a path. Off Wi-Fi it stays set, so a later onStart on
        // Wi-Fi loads the stream.
        released = true;
        if (NetUtils.isWifi()) {
            //wifi环境加载视频
            loadVideo();
        }
    }

    @Override
    public void onClick(View v) {
        if (null != floorEntity) {
            // The click event is recorded for any click while a floor is bound, before the view
            // check.
            String eid = "JZ_Main_BrandStory";
            JDMtaUtils.onClickWithPageId(getContext(), eid, "com.jd.lib.jdmade.view.activity.JDMadeActivity", "JZ_Main");
            if (v == container || v == videoView || v == coverImage ) {
                // The context must be an Activity, or this cast throws.
                fullScreenPlayer = new FullVideoDialog((Activity) getContext());
                fullScreenPlayer.show2(floorEntity.fullVideoUrl, new VideoResumeCallback(this));

                //视频放大进入全屏，暂停首页小视频
                pauseVideo(false);
                // The pause is also posted on the default EventBus, so its subscribers learn that
                // full screen has started.
                EventBus.getDefault().post(new JDMadeEvent("JDMADE_ONPAUSE"));
            }
        }
    }

    /**
     * 加载短视频，地址为空时释放视频
     */
    private void loadVideo() {
        // Does nothing before onEmpty has found videoView or before onResult has set floorEntity.
        if (null != floorEntity && null != videoView) {
            String videoUrl = floorEntity.shortVideoUrl;
            if (OKLog.D) {
                OKLog.d("ppp_VideoLayout", "videoUrl= " + videoUrl);
            }
            if (TextUtils.isEmpty(videoUrl)) {
                releaseVideo();
            } else {
                // The preview plays at volume 0 without requesting audio focus.
                IPlayerControl.PlayerOptions playerOptions = new IPlayerControl.PlayerOptions(false);
                playerOptions.setIsRequestAudioFocus(false);
                playerOptions.setVolume(0);
                videoView.setPlayerOptions(playerOptions);
                videoView.setVideoPath(floorEntity.shortVideoUrl);
                // Cleared so that later onStart calls resume this stream with start() instead of
                // loading it again.
                released = false;
            }
        }
    }

    /**
     * 释放视频
     */
    public final void releaseVideo() {
        if (null != videoView) {
            released = true;
            // The view is hidden after release; onStart makes it visible again before reloading.
            videoView.releaseInThread(true);
            videoView.setVisibility(View.GONE);
        }
    }

    /**
     * 网络状态变化时，非wifi暂停并隐藏视频，wifi播放
     */
    public final void onNetChange() {
        if (OKLog.D) {
            OKLog.d("ppp_VideoLayout", "VideoLayout  onNetChange");
        }
        // On Wi-Fi, onStart still does nothing unless autoPlay is set.
        if (NetUtils.isWifi()) {
            //wifi环境播放视频
            onStart();
        } else {
            //非wifi环境暂停视频
            pauseVideo(true);
        }
    }

    /**
     * 恢复播放，视频已释放时重新加载
     */
    public final void onStart() {
        if (OKLog.D) {
            OKLog.d("ppp_VideoLayout", "VideoLayout  onStart");
        }
        // Without autoPlay, onStart never touches the player.
        if (autoPlay) {
            if (null != videoView) {
                if (View.GONE == videoView.getVisibility())
                    videoView.setVisibility(View.VISIBLE);
                //重新拉流
                if (released && NetUtils.isWifi()) {
                    loadVideo();
                } else {
                    if (!videoView.isPlaying()) {
                        videoView.start();
                    }
                }
            }
        }
    }

    public final void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * 关闭全屏播放并暂停视频
     */
    public final void onStop() {
        if (null != fullScreenPlayer) {
            // The full-screen dialog is closed first, then the inline preview is paused.
            fullScreenPlayer.dismiss(false);
        }
        pauseVideo(false);
    }

    /**
     * isHide also hides the video view, which is used when leaving Wi-Fi. The pause is issued
     * whether or not a stream is loaded.
     */
    private void pauseVideo(boolean isHide) {
        if (OKLog.D) {
            OKLog.d("ppp_VideoLayout", "VideoLayout  onPause");
        }
        if (null != videoView) {
            if (isHide) {
                if (View.VISIBLE == videoView.getVisibility())
                    videoView.setVisibility(View.GONE);
            }
            videoView.pause();
        }
    }

    /**
     * 暂停视频
     */
    public final void onPause() {
        pauseVideo(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only logs; the player is not released on detach.
        super.onDetachedFromWindow();
        if (OKLog.D) {
            OKLog.d("ppp_VideoLayout", "onDetachedFromWindow");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (OKLog.D) {
            OKLog.d("ppp_VideoLayout", "onAttachedToWindow ");
        }
    }
}
