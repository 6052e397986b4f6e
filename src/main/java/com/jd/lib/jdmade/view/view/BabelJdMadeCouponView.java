/*
 * Horizontal coupon strip for a floor. onEmpty sets a horizontal LinearLayoutManager and a
 * CouponListAdapter and must run before onResult, which records the coupon count and passes the
 * floor's coupon list to the adapter.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jd.lib.jdmade.view.LoadCallback;
import com.jd.lib.jdmade.model.entity.CouponEntity;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.view.adapter.CouponListAdapter;

import java.util.List;

/**
 * 横向领券View
 */

public class BabelJdMadeCouponView extends RecyclerView implements LoadCallback {

    private CouponListAdapter adapter;

    // 优惠券数量
    private int couponCount = 0;

    /**
     * Size from the last floor that reached onResult; 0 before any data or when that floor's
     * coupon list was null.
     */
    public final int getCouponCount() {
        return couponCount;
    }

    @Override
    public final void onEmpty() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        adapter = new CouponListAdapter(getContext());
        setAdapter(adapter);
    }

    @Override
    public final void onResult(@NonNull Object data) {
        //设置优惠券列表
        FloorEntity floorEntity = (FloorEntity) data;
        // A null floor returns early, leaving the previous count and coupons in place.
        if (floorEntity == null) {
            return;
        }
        List<CouponEntity> coupons = floorEntity.couponList;
        couponCount = coupons == null ? 0 : coupons.size();
        // The list goes to the adapter unchanged, even when it is null.
        adapter.updateCoupons(coupons);
    }

    public BabelJdMadeCouponView(@NonNull Context context) {
        super(context);
    }

    public BabelJdMadeCouponView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BabelJdMadeCouponView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
