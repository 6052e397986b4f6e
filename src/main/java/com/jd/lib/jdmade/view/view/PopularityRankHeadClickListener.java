/*
 * Handles a tap on the popularity ranking header: it always reports "JZ_Main_Popular" first, then
 * runs the floor head's jump if the floor has a head.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.FloorHeadEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class PopularityRankHeadClickListener implements View.OnClickListener {
    final PopularityRankLayout layout;
    final FloorEntity entity;

    PopularityRankHeadClickListener(PopularityRankLayout layout, FloorEntity entity) {
        this.layout = layout;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        JDMtaUtils.onClickWithPageId(layout.getContext(), "JZ_Main_Popular",
                "com.jd.lib.jdmade.view.activity.JDMadeActivity", "JZ_Main");

        FloorHeadEntity headEntity = entity.floorHead;
        // With no floor head, the tap is still reported but nothing is opened.
        if (headEntity != null) {
            JumpUtil.execJump(layout.getContext(), headEntity.jump, -1);
        }
    }
}
