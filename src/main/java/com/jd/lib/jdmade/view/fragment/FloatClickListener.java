/*
 * Handles a click on the floating image by passing the entity's jump to JumpUtil.execJump with the
 * fragment's activity; when the jump is null, the click does nothing.
 */
package com.jd.lib.jdmade.view.fragment;

import android.view.View;

import com.jd.lib.jdmade.model.entity.FloatEntity;
import com.weltetia.common.jump.JumpUtil;

final class FloatClickListener implements View.OnClickListener {
    final TabFragment fragment;
    final FloatEntity entity;

    FloatClickListener(TabFragment fragment, FloatEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (entity.jump != null) {
            JumpUtil.execJump(fragment.thisActivity, entity.jump, 0);
        }
    }
}
