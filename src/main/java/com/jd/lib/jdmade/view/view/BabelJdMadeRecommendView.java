/*
 * Shows up to two recommended products side by side, with a divider between them. onEmpty inflates
 * the layout once and collects the two slot views, in left-then-right order, into itemViews.
 * onResult needs a non-empty sku list. It first hides the second slot, then binds one slot per
 * sku, up to the number of slots. Each slot gets half the screen width, padding mirrored by index,
 * an image, a sale-status label, a short name, prices and a click listener. After each slot is
 * bound, the whole floor is measured and its height is copied to the divider.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.view.LoadCallback;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐楼层
 */
public class BabelJdMadeRecommendView extends RelativeLayout implements LoadCallback {
    /**
     * 整个楼层
     */
    private View rootView;
    /**
     * 第一个商品位置
     */
    private View firstItem;

    /**
     * Filled in onEmpty with the left slot and then the right slot. Its size caps the binding loop
     * in onResult, and the index decides the padding side.
     */
    private List<View> itemViews = new ArrayList<>();
    private View secondItem;

    private View dividerView;

    public BabelJdMadeRecommendView(Context context) {
        super(context);
    }

    public BabelJdMadeRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BabelJdMadeRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onEmpty() {
        rootView = ImageUtil.inflate(getContext(), R.layout.layout_recommend_view, null);
        firstItem = rootView.findViewById(R.id.recommend_view1);
        secondItem = rootView.findViewById(R.id.recommend_view2);
        dividerView=rootView.findViewById(R.id.view_middle_divider);
        // itemViews is only ever appended to, so onEmpty is expected to run once per view.
        itemViews.add(firstItem);
        itemViews.add(secondItem);
    }

    @Override
    public final void onResult(@NonNull Object bean) {
        FloorEntity entity = (FloorEntity) bean;
        removeAllViews();
        // An empty list leaves the view with no children. With three or more skus, only the first
        // two are shown.
        if (entity == null || entity.skuList == null || entity.skuList.size() == 0) {
            return;
        }
        addView(rootView);

        // Binds min(skuList size, 2) slots. A single sku hides the second slot.
        secondItem.setVisibility(GONE);
        for (int i=0;i<entity.skuList.size()&&i<itemViews.size();i++) {
            View view=itemViews.get(i);
            SimpleDraweeView productImage = (SimpleDraweeView) view.findViewById(R.id.iv_product);
            TextView statusText = (TextView) view.findViewById(R.id.tv_product_status);
            TextView titleText = (TextView) view.findViewById(R.id.tv_title);
            JdMadeHorizontalPriceView priceView = (JdMadeHorizontalPriceView) view.findViewById(R.id.priceview);
            // With only two slots, index 0 gets the left padding and index 1 the right padding,
            // the same 60/41 design-unit mirror that the grid floor uses.
            if (i%2==0) {//左
                view.setPadding(DPIUtil.getWidthByDesignValue720(60), DPIUtil.getWidthByDesignValue750(30), DPIUtil.getWidthByDesignValue720(41), DPIUtil.dip2px(18.5f));
            } else {//右
                view.setPadding(DPIUtil.getWidthByDesignValue720(41), DPIUtil.getWidthByDesignValue750(30), DPIUtil.getWidthByDesignValue720(60), DPIUtil.dip2px(18.5f));
            }
            // The cast means each slot must be a direct child of a RelativeLayout. The width is
            // changed in place, and the measure call below lays it out at half the screen.
            RelativeLayout.LayoutParams firstItemParams= (LayoutParams) view.getLayoutParams();
            firstItemParams.width=DPIUtil.getWidth()/2;
            SkuEntity bean1 = entity.skuList.get(i);
            // A null sku returns at once. Any remaining slot is left as it was, and the divider is
            // not updated for this slot.
            if (bean1==null){
                return;
            }
            // A sku with neither image nor name hides its slot and ends binding. Otherwise VISIBLE
            // is set, which undoes the GONE applied to the second slot before the loop.
            if(TextUtils.isEmpty(bean1.skuImg)&&TextUtils.isEmpty(bean1.skuName)){
                view.setVisibility(GONE);
                return;
            }else {
                view.setVisibility(VISIBLE);
            }
            RelativeLayout.LayoutParams productImageParams = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(259), DPIUtil.getWidthByDesignValue720(259));
            productImage.setLayoutParams(productImageParams);
            JDImageUtils.displayImage(bean1.skuImg, productImage);
            // Any other status hides the label.
            if (0 == bean1.saleStatus || 2 == bean1.saleStatus) {//0无货 2即将开始
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(bean1.saleStatus == 0 ? "无货" : "即将开始");
            } else {
                statusText.setVisibility(View.GONE);
            }
            titleText.setText(bean1.shortName);
            priceView.setPrices(bean1.jdPrice, bean1.plusPrice, DPIUtil.dip2px(129.5f));
            view.setOnClickListener(new RecommendSkuClickListener(this,bean1));
            // Measuring with 0 specs (UNSPECIFIED) gives the floor's natural height, which becomes
            // the divider height. Because this runs after every bound slot, the last bound slot
            // determines the final value.
            measure(0,0);
            dividerView.getLayoutParams().height=getMeasuredHeight();
        }
    }
}
