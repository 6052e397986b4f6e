/*
 * When the full-screen video dialog is dismissed, it calls layout.onNetChange() and then posts a
 * "JDMADE_ONRESUME" JDMadeEvent on the default EventBus.
 */
package com.jd.lib.jdmade.view.view;

import com.jd.lib.jdmade.model.entity.JDMadeEvent;

import de.greenrobot.event.EventBus;

final class VideoResumeCallback implements FullVideoDialog.DismissCallback {
    final VideoLayout layout;

    VideoResumeCallback(VideoLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDismiss() {
        layout.onNetChange();
        EventBus.getDefault().post(new JDMadeEvent("JDMADE_ONRESUME"));
    }
}
