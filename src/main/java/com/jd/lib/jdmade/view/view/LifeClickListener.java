/*
 * On a tap of a life floor, it hands navigation to BabelJdMadeLifeView.openFloorJump for this
 * floor and then reports "JZ_Main_Life"; no srv string is passed with this report.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class LifeClickListener implements View.OnClickListener {
    final BabelJdMadeLifeView view;
    final FloorEntity entity;

    LifeClickListener(BabelJdMadeLifeView view, FloorEntity entity) {
        this.view = view;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        BabelJdMadeLifeView.openFloorJump(view, entity);
        JDMtaUtils.onClickWithPageId(view.getContext(), "JZ_Main_Life", "com.jd.lib.jdmade.view.activity.JDMadeActivity", "JZ_Main");
    }
}
