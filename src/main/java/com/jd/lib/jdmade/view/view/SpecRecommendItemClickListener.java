/*
 * Handles a tap on one item of a special recommendation floor: it opens the item's product detail,
 * then reports "JZ_Main_MondaySpecial" with the item's position appended.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

import com.jd.lib.jdmade.helper.PriceUtils;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class SpecRecommendItemClickListener implements View.OnClickListener {
    final SpecRecommendItemView view;
    final SkuEntity entity;
    final int index;

    SpecRecommendItemClickListener(SpecRecommendItemView view, SkuEntity entity, int index) {
        this.view = view;
        this.entity = entity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        PriceUtils.openProductDetail(view.getContext(), entity.skuId);

        String srv = (entity.jump == null ? "" : entity.jump.srv);
        // index is the position given at construction; jump srv "s9" at index 2 gives "s9_2", and
        // a missing jump gives "_2".
        srv += "_" + index;
        JDMtaUtils.onClickWithPageId(view.getContext(), "JZ_Main_MondaySpecial", "com.jd.lib.jdmade.view.activity.JDMadeActivity", srv, "JZ_Main");
    }
}
