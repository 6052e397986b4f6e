/*
 * Opens the product detail for the tapped SKU's skuId and logs the click, using Fresco's context
 * rather than the view's. The logged value is the jump's srv, or an empty string when the SKU has
 * no jump.
 */
package com.jd.lib.jdmade.view.adapter;

import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jd.lib.jdmade.helper.PriceUtils;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class SkuClickListener implements View.OnClickListener {
    final SkuListAdapter adapter;
    final SkuEntity entity;

    SkuClickListener(SkuListAdapter adapter, SkuEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    public final void onClick(View view) {
        PriceUtils.openProductDetail(Fresco.getContext(), this.entity.skuId);
        JDMtaUtils.onClickWithPageId(Fresco.getContext(), "JZ_Product_Product", "com.jd.lib.jdmade.view.activity.JDMadeAllGoodsActivity", this.entity.jump == null ? "" : this.entity.jump.srv, "JZ_Product");
    }
}
