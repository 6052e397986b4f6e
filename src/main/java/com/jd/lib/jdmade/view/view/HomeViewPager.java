/*
 * A ViewPager that treats some horizontally scrolling children as scrollable. A horizontal drag
 * that starts on one of them goes to that child instead of turning the outer page.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.weltetia.app.mall.utils.ui.view.CarouselFigureViewPager2;

/**
 * 解决ViewPager与横向滑动子View的滑动冲突
 */

public class HomeViewPager extends ViewPager {

    public HomeViewPager(Context context) {
        super(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // A coupon view counts as scrollable only when it holds more than two coupons. The listed
        // horizontal list and pager types count as scrollable whatever their position or dx.
        boolean isCoupons = false;
        if (v instanceof BabelJdMadeCouponView) {
            //券大于两个
            isCoupons = ((BabelJdMadeCouponView) v).getCouponCount()>2;
        }
        return super.canScroll(v, checkV, dx, x, y) || v instanceof JDMadeHorizontalMiaoShaView || v instanceof JDMadeHorizontalRecyclerView || v instanceof JdMadeHorizontalMoreRecyclerView || v instanceof CarouselFigureViewPager2 || v instanceof HomeBannerViewPager || isCoupons;
    }

    @Override
    public void setId(@IdRes int id) {
        super.setId(id);
    }
}
