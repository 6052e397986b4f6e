/*
 * Handles a tap on a ranked product by reporting "JZ_Main_PopularProduct" with its jump srv and
 * then running that jump.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class PopularityRankSkuClickListener implements View.OnClickListener {
    final PopularityRankLayout layout;
    final SkuEntity entity;

    PopularityRankSkuClickListener(PopularityRankLayout layout, SkuEntity entity) {
        this.layout = layout;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Both steps need a jump and a context that is a BaseActivity; otherwise the tap is
        // ignored and nothing is reported.
        if (entity.jump != null && layout.getContext() instanceof BaseActivity) {
            JDMtaUtils.onClickWithPageId(layout.getContext(), "JZ_Main_PopularProduct",
                    "com.jd.lib.jdmade.view.activity.JDMadeActivity", entity.jump.srv, "JZ_Main");
            JumpUtil.execJump(layout.getContext(), entity.jump, -1);
        }
    }
}
