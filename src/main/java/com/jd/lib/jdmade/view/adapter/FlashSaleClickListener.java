/*
 * Handles clicks on one flash-sale card by opening the product detail page for the bound item's
 * skuId with the adapter's context. If the item has a jump entity, it also reports a click event
 * carrying that entity's srv value.
 */
package com.jd.lib.jdmade.view.adapter;

import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jd.lib.jdmade.helper.PriceUtils;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class FlashSaleClickListener implements View.OnClickListener {
    final FlashSaleAdapter adapter;
    final SkuEntity sku;

    FlashSaleClickListener(FlashSaleAdapter adapter, SkuEntity sku) {
        this.adapter = adapter;
        this.sku = sku;
    }

    @Override
    public void onClick(View v) {
        PriceUtils.openProductDetail(adapter.context, sku.skuId);
        final JumpEntity jump = sku.jump;
        // The detail page opens in every case; only the click report depends on jump.
        if (jump != null) {
            JDMtaUtils.onClickWithPageId(Fresco.getContext(), "JZ_Main_SaleProduct",
                    "com.jd.lib.jdmade.view.activity.JDMadeActivity", jump.srv, "JZ_Main");
        }
    }
}
