/*
 * Handles a tap on any product row after the first. If the row's SKU has a jump target, it runs
 * the jump through the adapter's activity and then reports the click, passing the jump's srv
 * value.
 */
package com.jd.lib.jdmade.view.adapter;

import android.view.View;

import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.jd.lib.jdmade.view.activity.JDMadeActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ProductClickListener implements View.OnClickListener {
    final RankingAdapter adapter;
    final SkuEntity sku;

    ProductClickListener(RankingAdapter adapter, SkuEntity sku) {
        this.adapter = adapter;
        this.sku = sku;
    }

    @Override
    public final void onClick(View v) {
        // With no jump on the SKU, the tap is ignored and nothing is reported.
        if (sku.jump != null) {
            JumpUtil.execJump(adapter.activity, sku.jump, 0);
            JDMtaUtils.sendCommonData(adapter.activity, "JZ_Top_Product",
                    sku.jump.srv, "", JDMadeActivity.class.getName(), "", "", "", "JZ_Top");
        }
    }
}
