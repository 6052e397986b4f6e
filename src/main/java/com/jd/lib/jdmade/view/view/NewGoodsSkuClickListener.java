/*
 * Opens a new-goods product on click. It reports the click with the product's jump srv value, then
 * runs the product's jump.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class NewGoodsSkuClickListener implements View.OnClickListener {
    final NewGoodsLayout.SkuAdapter adapter;
    final SkuEntity sku;

    NewGoodsSkuClickListener(NewGoodsLayout.SkuAdapter skuAdapter, SkuEntity skuEntity) {
        this.adapter = skuAdapter;
        this.sku = skuEntity;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens unless the context is a BaseActivity and the product and its jump are
        // both present.
        if ((this.adapter.layout.getContext() instanceof BaseActivity) && this.sku != null && this.sku.jump != null) {
            JDMtaUtils.onClickWithPageId(this.adapter.layout.getContext(), "JZ_Main_NewProduct", "com.jd.lib.jdmade.view.activity.JDMadeActivity", this.sku.jump.srv, "JZ_Main");
            JumpUtil.execJump(this.adapter.layout.getContext(), this.sku.jump, -1);
        }
    }
}
