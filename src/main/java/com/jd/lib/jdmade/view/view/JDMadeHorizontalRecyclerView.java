/*
 * A horizontal RecyclerView of SKU items whose constructor installs a linear layout manager and a
 * HorizontalAdapter. setItems copies the given SKUs into the adapter's own list and refreshes the
 * whole list. HomeViewPager treats this type as scrollable, so horizontal drags reach it.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.jd.lib.jdmade.view.adapter.HorizontalAdapter;

import java.util.List;

/**
 * 横向滑动的RecyclerView
 */

public class JDMadeHorizontalRecyclerView extends RecyclerView {

    private HorizontalAdapter adapter;
    Context context;

    public JDMadeHorizontalRecyclerView(Context context) {
        this(context,null);
    }

    public JDMadeHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);
        adapter = new HorizontalAdapter(this.context);
        setAdapter(adapter);
    }
    /**
     * 设置sku数据
     *
     * @param skus skus集合
     */
    public final void setItems(List<SkuEntity> skus) {
        // The adapter's list is cleared first, so null leaves it empty and repeated calls replace
        // items rather than append them. The caller's elements are copied into the adapter's list;
        // the caller's list itself is not kept.
        adapter.skuList.clear();
        if (null != skus) {
            adapter.skuList.addAll(skus);
        }
        adapter.notifyDataSetChanged();
    }
}
