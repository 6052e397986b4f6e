/*
 * Click handler for one sku card in the horizontal list. It opens the product detail for the
 * card's sku id through PriceUtils and, when the sku carries a jump entity, records the click with
 * JDMtaUtils under the home page id.
 */
package com.jd.lib.jdmade.view.adapter;

import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jd.lib.jdmade.helper.PriceUtils;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 商品的事件监听器
 */
/* package */ final class HorizontalSkuClickListener implements View.OnClickListener {
    final HorizontalAdapter owner; // 宿主
    final SkuEntity sku;// 商品

    /**
     * Holds the sku bound at that moment, so a click reports the item shown when the listener was
     * set.
     */
    HorizontalSkuClickListener( HorizontalAdapter owner, SkuEntity sku) {
        this.owner = owner;
        this.sku = sku;
    }

    /**
     * Product detail always opens. The click is recorded only when the sku has a jump entity, and
     * its srv is the page parameter.
     */
    @Override
    public void onClick(View v) {
        // This runs before the jump check, so a sku without a jump still opens its detail;
        // PriceUtilsTest shows that openProductDetail starts nothing for an empty sku id.
        PriceUtils.openProductDetail(owner.context, sku.skuId);
        JumpEntity jump = sku.jump;
        if (jump != null) {
            // The event id, page class and page name are fixed strings; only srv varies from one
            // sku to another.
            JDMtaUtils.onClickWithPageId(Fresco.getContext(),"JZ_Main_GoodProduct","com.jd.lib.jdmade.view.activity.JDMadeActivity",jump.srv,"JZ_Main");
        }
    }
}
