/*
 * Plays a video in a fullscreen Dialog over the given Activity, forcing landscape while shown and
 * restoring portrait on dismiss. The constructor builds the player and dialog and wires the
 * cancel, fullscreen-button and player-control listeners. show2 then starts playback, or, on a
 * connected non-Wi-Fi network, pauses and asks for confirmation through a tip dialog first. The
 * played, tipDialog and videoUrl fields are shared with the listener classes, which read and drive
 * them. dismiss nulls the dialog, so any later show2 on the same instance returns early.
 */
package com.jd.lib.jdmade.view.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.weltetia.common.R;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.widget.custom.CustomIjkPlayer;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.NetUtils;

public final class FullVideoDialog {
    /**
     * Sensor landscape lets either landscape side be used.
     */
    private int landscapeOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    private int originalOrientation  = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    Activity           activity;
    Dialog             dialog;
    CustomIjkPlayer    player;
    private FrameLayout playerContainer;
    private DismissCallback dismissCallback;

    public FullVideoDialog(Activity activity) {
        this.activity = activity;
        player = new CustomIjkPlayer(activity);
        player.showVoiceBtn();
        playerContainer = new FrameLayout(activity);
        // The player fills the container, and the container fills the dialog content.
        playerContainer.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        dialog = new Dialog(activity, R.style.dialog_ijk_video_fullscreen);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Fullscreen flag hides the status bar while the video shows.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.getWindow().setWindowAnimations(R.style.dialog_annim_bottom_style);
        dialog.addContentView(playerContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setOnCancelListener(new FullVideoCancelListener(this));

        player.setFullBtnOnClickListener(new FullVideoFullBtnListener(this));

        player.setMtaListener(new FullVideoMtaListener(this));
    }

    public final void show2(final String videoUrl, DismissCallback callback) {
        // videoUrl and the callback are stored even when the check below returns early.
        this.videoUrl = videoUrl;
        dismissCallback = callback;
        if (dialog == null || activity == null) {
            return;
        }
        // Orientation changes before the dialog shows; dismiss reverses it.
        activity.setRequestedOrientation(landscapeOrientation);
        player.setUiFullScreenState(true);
        // A new state listener is created on each call and carries this URL, so onPrepared records
        // the URL actually being played.
        player.setOnPlayerStateListener(new PlayerStateListener(this, videoUrl));

        dialog.show();

        // On mobile data the path is not set yet; WifiTipRightClickListener sets it once the user
        // confirms. With no network at all, the path is set directly.
        if (NetUtils.isNetworkAvailable() && !NetUtils.isWifi()) {
            pauseAndShowWifiTip();
        } else {
            player.setVideoPath(videoUrl);
        }

        JDMtaUtils.onClickWithPageId(activity, "JZ_Main_BrandStoryPlayExpo", "com.jd.lib.jdmade.view.activity.JDMadeActivity", "JZ_Main");
    }

    public final void dismiss(boolean notifyListener) {
        if (activity != null) {
            // The orientation is requested again only if it differs from the original.
            if (activity.getRequestedOrientation() != originalOrientation) {
                activity.setRequestedOrientation(originalOrientation);
            }
        }
        if (player != null) {
            // The player is released before the dialog closes.
            player.releaseInThread();
        }
        if (dialog != null) {
            dialog.dismiss();
            // Clearing dialog makes repeat dismiss calls skip this block, so onDismiss fires at
            // most once per instance.
            dialog = null;
            if (dismissCallback != null && notifyListener) {
                dismissCallback.onDismiss();
            }
        }
    }

    public interface DismissCallback {
        void onDismiss();
    }


    /**
     * Set by PlayerStateListener.onPrepared. It decides whether the confirm button loads the path
     * or resumes the player.
     */
    boolean            played  = false;
    /**
     * 网络提示Dialog(非wifi网络时弹出提示框)
     */
    JDDialog tipDialog;
    String       videoUrl;

    /**
     * Pauses first so nothing plays while the prompt is up. The tip dialog is built even when it
     * is not shown, so its button listeners already exist.
     */
    final void pauseAndShowWifiTip() {

        if (player != null) {
            player.pause();
        }
        getWifiTipDialog();

        // The prompt is shown only while the host activity and the video dialog are still on
        // screen.
        if (activity == null || activity.isFinishing() || dialog == null ||
                !dialog.isShowing()) {
            return;
        }

        getWifiTipDialog().show();

    }

    private JDDialog getWifiTipDialog() {
        // Created lazily once and reused for later prompts.
        if (tipDialog == null) {
            tipDialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(activity, "您正在使用非wifi网络，播放会耗费流量，继续观看吗?"
                    , "取消"
                    , "确定");
            tipDialog.setOnLeftButtonClickListener(new WifiTipLeftClickListener(this));

            tipDialog.setOnRightButtonClickListener(new WifiTipRightClickListener(this));
        }
        return tipDialog;
    }
}
