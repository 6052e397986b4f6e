/*
 * Product card for a featured-recommendation list. The constructor inflates
 * view_item_product_spec_recommend and looks up its views once. bind fills them from one
 * SkuEntity: shadow visibility, product and corner icon images, a sale-status label, ellipsized
 * slogan and short name, prices, and a click listener that carries the sku and categoryId. A null
 * sku leaves the card unchanged.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.helper.PriceUtils;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 精选推荐子布局
 */

public class SpecRecommendItemView extends RelativeLayout {
    private SimpleDraweeView productImage;
    private JdMadeHorizontalPriceView priceView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView statusView;
    private View shadowView;
    private SimpleDraweeView rightIconView;

    public SpecRecommendItemView(Context context) {
        // The shorter constructors chain to the three-argument one, so inflation and the view
        // lookups happen in every case.
        this(context, null);
    }

    public SpecRecommendItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecRecommendItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ImageUtil.inflate(getContext(), R.layout.view_item_product_spec_recommend, this);

        productImage = (SimpleDraweeView) findViewById(R.id.iv_product_3);
        priceView = (JdMadeHorizontalPriceView) findViewById(R.id.priceview);
        titleView = (TextView) findViewById(R.id.tv_title_3);
        subtitleView = (TextView) findViewById(R.id.tv_subtitle);
        statusView = (TextView) findViewById(R.id.tv_product_status_3);
        shadowView = findViewById(R.id.view_shadow);
        rightIconView = (SimpleDraweeView) findViewById(R.id.right_icon);
    }

    public final void bind(SkuEntity skuEntity, boolean showShadow, int categoryId) {
        if (skuEntity != null) {
            // The shadow is shown or hidden on every bind, so a recycled card never keeps a stale
            // state.
            if (showShadow) shadowView.setVisibility(View.VISIBLE);
            else shadowView.setVisibility(View.GONE);
            JDImageUtils.displayImage(skuEntity.skuImg, productImage);
            // rcImg is loaded into the right-side icon view.
            JDImageUtils.displayImage(skuEntity.rcImg, rightIconView);

            // saleStatus 0 shows "无货" and 2 shows "即将开始"; any other value hides the label.
            if (skuEntity.saleStatus == 0 || 2 == skuEntity.saleStatus) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(skuEntity.saleStatus == 0 ? "无货" : "即将开始");
            } else {
                statusView.setVisibility(View.GONE);
            }

            // The slogan serves as the title, fitted to 250dp. A null ellipsis string is passed
            // here and on the next line.
            titleView.setText(PriceUtils.ellipsizeText(skuEntity.slogan, DPIUtil.dip2px(250), titleView.getPaint(), null));
            // 267 / 2.0f is float division, so the limit is 133.5dp and not 133.
            subtitleView.setText(PriceUtils.ellipsizeText(skuEntity.shortName, DPIUtil.dip2px(267 / 2.0f), subtitleView.getPaint(), null));
            priceView.setPrices(skuEntity.jdPrice, skuEntity.plusPrice, DPIUtil.dip2px(133));
            // A new listener replaces the previous one on each bind, so clicks always report the
            // latest sku and category.
            setOnClickListener(new SpecRecommendItemClickListener(this, skuEntity, categoryId));
        }
    }
}
