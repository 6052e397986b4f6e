/*
 * When the horizontal list of a life floor is scrolled to its end, it opens the same floor jump
 * that a tap on the floor does and reports "JZ_Main_LifeSlideMore".
 */
package com.jd.lib.jdmade.view.view;

import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class LifeSlideMoreListener implements JdMadeHorizontalMoreRecyclerView.ScrollEndListener {
    final BabelJdMadeLifeView view;
    final FloorEntity entity;

    LifeSlideMoreListener(BabelJdMadeLifeView view, FloorEntity entity) {
        this.view = view;
        this.entity = entity;
    }

    @Override
    public void onScrollEnd() {
        BabelJdMadeLifeView.openFloorJump(view, entity);
        JDMtaUtils.onClickWithPageId(view.getContext(), "JZ_Main_LifeSlideMore", "com.jd.lib.jdmade.view.activity.JDMadeActivity", "JZ_Main");
    }
}
