/*
 * Handles a tap on a product in a category floor: it opens the product detail for its skuId, then
 * reports the click as "JZ_Main_RecommendProduct", but only when the floor has a head.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

import com.jd.lib.jdmade.helper.PriceUtils;
import com.jd.lib.jdmade.model.entity.FloorHeadEntity;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class CategorySkuClickListener implements View.OnClickListener {
    final BabelJdMadeCategoryView.SkuAdapter holder;
    final SkuEntity entity;

    CategorySkuClickListener(BabelJdMadeCategoryView.SkuAdapter holder, SkuEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        PriceUtils.openProductDetail(holder.view.getContext(), entity.skuId);

        FloorHeadEntity headEntity = holder.floor.floorHead;
        if (headEntity != null) {
            String srv = headEntity.srv;
            // The reported string is the head srv, an underscore, then the sku jump srv; head "h1"
            // with no jump gives "h1_".
            srv += "_" + (entity.jump == null ? "" : entity.jump.srv);
            JDMtaUtils.onClickWithPageId(holder.view.getContext(), "JZ_Main_RecommendProduct", "com.jd.lib.jdmade.view.activity.JDMadeActivity", srv, "JZ_Main");
        }
    }
}
