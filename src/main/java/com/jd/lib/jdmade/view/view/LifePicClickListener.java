/*
 * Handles a tap on the life picture view. If its entity has a jump, the click is reported with the
 * jump's srv and then the jump runs; otherwise the tap does nothing.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class LifePicClickListener implements View.OnClickListener {
    final JDMadeLifePicView lifeView;

    LifePicClickListener(JDMadeLifePicView lifeView) {
        this.lifeView = lifeView;
    }

    @Override
    public final void onClick(View v) {
        // Null-safe on both the entity and its jump.
        JumpEntity entity = lifeView.entity != null ? lifeView.entity.jump: null;
        if (entity != null)  {
            JDMtaUtils.onClickWithPageId(lifeView.getContext(), "JZ_Life_Banner", "com.jd.lib.jdmade.view.activity.JDMadeLifeActivity",
                    entity.srv, "JZ_Life");

            JumpUtil.execJump(lifeView.getContext(), entity, -1);
        }
    }
}
