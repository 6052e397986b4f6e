/*
 * A horizontal RecyclerView for flash-sale SKUs that builds its own linear layout manager and
 * FlashSaleAdapter in the constructor. setSkus passes the list, the abtest value and the
 * placeholder flag to the adapter, then redraws every item.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.jd.lib.jdmade.view.adapter.FlashSaleAdapter;

import java.util.List;

/**
 * 横向滑动的RecyclerView,用于秒杀的多个sku
 */

public class JDMadeHorizontalMiaoShaView extends RecyclerView {

    private FlashSaleAdapter adapter;
    Context context;

    public JDMadeHorizontalMiaoShaView(Context context) {
        this(context,null);
    }

    public JDMadeHorizontalMiaoShaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);
        adapter = new FlashSaleAdapter(this.context);
        setAdapter(adapter);
    }

    /**
     * 设置数据并刷新
     *
     * @param skus               skus集合
     */
    public final void setSkus(List<SkuEntity> skus, int abtest, boolean isPlacehold) {
        // notifyDataSetChanged rebinds every item, no matter how much of the list changed.
        adapter.setData(skus, abtest, isPlacehold);
        adapter.notifyDataSetChanged();
    }
}
