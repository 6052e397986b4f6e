/*
 * Handles a tap on a product in the goods feed: it opens the detail page for its skuId and reports
 * "JZ_Main_TabProduct" with the sku jump's srv, or an empty string when the sku has no jump.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

import com.jd.lib.jdmade.helper.PriceUtils;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class GoodFeedsSkuClickListener implements View.OnClickListener {
    final BabelJdMadeGoodFeedsView.FeedAdapter holder;
    final SkuEntity entity;

    GoodFeedsSkuClickListener(BabelJdMadeGoodFeedsView.FeedAdapter holder, SkuEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        PriceUtils.openProductDetail(v.getContext(), entity.skuId);
        JDMtaUtils.onClickWithPageId(v.getContext(), "JZ_Main_TabProduct",
                "com.jd.lib.jdmade.view.activity.JDMadeActivity", (entity.jump == null ? "" : entity.jump.srv), "JZ_Main");
    }
}
