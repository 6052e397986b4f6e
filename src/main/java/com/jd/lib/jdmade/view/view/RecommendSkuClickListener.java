/*
 * Handles a tap on a recommended product: it opens the detail page for its skuId, then reports
 * "JZ_Main_FeedProduct" with the sku jump's srv, or an empty string when the sku has no jump.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

import com.jd.lib.jdmade.helper.PriceUtils;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class RecommendSkuClickListener implements View.OnClickListener {
    final BabelJdMadeRecommendView view;
    final SkuEntity entity;

    RecommendSkuClickListener(BabelJdMadeRecommendView view, SkuEntity entity) {
        this.view = view;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        PriceUtils.openProductDetail(view.getContext(), entity.skuId);

        JDMtaUtils.onClickWithPageId(view.getContext(), "JZ_Main_FeedProduct", "com.jd.lib.jdmade.view.activity.JDMadeActivity",
                (entity.jump == null ? "" : entity.jump.srv), "JZ_Main");
    }
}
