/*
 * Touch handler on the floating image. When a touch lifts, it displays the entity's image again if
 * the url ends in .gif. It returns false, so the click listener set in showFloat still receives
 * the tap.
 */
package com.jd.lib.jdmade.view.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.jd.lib.jdmade.model.entity.FloatEntity;
import com.weltetia.common.utils.JDImageUtils;

final class TabTouchListener implements View.OnTouchListener {
    final TabFragment fragment;
    final FloatEntity entity;

    TabTouchListener(TabFragment fragment, FloatEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (entity.img.endsWith(".gif")) {
                    JDImageUtils.displayImage(entity.img, fragment.dragImageView);
                }
                break;
            default:
                break;
        }
        return false;
    }
}
