/*
 * Opens the product detail page for one SKU of the miaosha view when it is tapped, then reports
 * the click with the SKU's jump srv if a jump exists. The page opens from skuId alone, so it opens
 * even without a jump.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

import com.jd.lib.jdmade.helper.PriceUtils;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class SkuClickListener implements View.OnClickListener {
    final JDMadeMiaoshaLess3View miaoshaView;
    final SkuEntity              sku;

    SkuClickListener(JDMadeMiaoshaLess3View miaoshaView, SkuEntity sku) {
        this.miaoshaView = miaoshaView;
        this.sku = sku;
    }

    @Override
    public final void onClick(View v) {
        // Uses the view's context field, while the report below uses getContext().
        PriceUtils.openProductDetail(miaoshaView.context, sku.skuId);
        //mta统计
        JumpEntity jumpEntity = sku.jump;
        if (jumpEntity != null) {
            JDMtaUtils.onClickWithPageId(miaoshaView.getContext(), "JZ_Main_SaleProduct", "com.jd.lib.jdmade.view.activity.JDMadeActivity", jumpEntity.srv, "JZ_Main");
        }
    }
}
