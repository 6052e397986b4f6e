/*
 * Builds and fills a product-ranking floor of four cards. onEmpty must run before onResult. It
 * inflates the base layout, adds one large card at the top and, below it, a shadowed horizontal
 * row of three equal-width cards. It stores each card in itemLayouts with its CategoryItemHolder
 * as the view tag. onResult casts the entity to FloorEntity and hides the whole view when the
 * floor is not legal. Otherwise it loads the background, fills card i from skuList entry i, and
 * sets click listeners on each card and on the view. The large card and the row cards use
 * different holder fields, and onResult picks its price branch from which fields are non-null.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.view.LoadCallback;
import com.jd.lib.jdmade.helper.PriceUtils;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.jd.lib.jdmade.view.holder.CategoryItemHolder;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.oklog.OKLog;

/**
 * 热销榜单
 */

public class PopularityRankLayout extends RelativeLayout implements LoadCallback {
    /**
     * Margins in pixels, converted from dp once when the class loads; several layout offsets below
     * subtract them from design values.
     */
    private static final int MARGIN_LARGE = DPIUtil.dip2px(15);
    private static final int MARGIN_MEDIUM = DPIUtil.dip2px(10);
    private static final int MARGIN_SMALL = DPIUtil.dip2px(5);

    SimpleDraweeView bgImage;
    View titleLayout;
    TextView titleView;
    TextView subTitleView;
    private RelativeLayout firstItem;
    private RelativeLayout secondItem;
    private RelativeLayout thirdItem;
    private RelativeLayout fourthItem;
    private CategoryItemHolder firstItemHolder;
    private CategoryItemHolder secondItemHolder;
    private CategoryItemHolder thirdItemHolder;
    private CategoryItemHolder fourthItemHolder;
    /**
     * Cards in display order: index 0 is the large top card, 1 to 3 are the row cards from left to
     * right, matching skuList indexes in onResult.
     */
    private RelativeLayout[] itemLayouts = new RelativeLayout[4];
    /**
     * Width of one row card: the screen width, less two 5dp gaps between cards and 10dp of row
     * padding on each side, divided by three. On a 1080px screen at density 3 this is (1080 - 30 -
     * 60) / 3 = 330px.
     */
    int itemWidth = (DPIUtil.getWidth() - DPIUtil.dip2px(5) * 2 - MARGIN_MEDIUM * 2) / 3;

    public PopularityRankLayout(Context context) {
        super(context);
    }

    public PopularityRankLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopularityRankLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onEmpty() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_popularityrank, this);

        bgImage = (SimpleDraweeView) findViewById(R.id.iv_bg);
        titleLayout = findViewById(R.id.ll_title);
        titleView = (TextView) findViewById(R.id.tv_title);
        subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        subTitleView.setMaxLines(1);
        subTitleView.setEllipsize(TextUtils.TruncateAt.END);


        // The large card is inflated from view_item_product_3 into its own RelativeLayout wrapper.
        firstItem = new RelativeLayout(getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.view_item_product_3, firstItem);

        // The id lets the second row be placed BELOW this card through a RelativeLayout rule.
        firstItem.setId(R.id.item_product_1);

        LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Left margin works out to 25dp - 15dp = 10dp; top is 140 design units less 10dp.
        layoutParams3.setMargins(DPIUtil.dip2px(25) - MARGIN_LARGE,
                DPIUtil.getWidthByDesignValue750(140) - MARGIN_MEDIUM, 0, 0);

        // This holder is given priceView and subtitle but not promoPrice or plusPrice, so in
        // onResult only the price-view branch applies to this card.
        if (firstItemHolder == null) {
            firstItemHolder = new CategoryItemHolder();
            firstItemHolder.image = (SimpleDraweeView) firstItem.findViewById(R.id.iv_product_3);
            firstItemHolder.title = (TextView) firstItem.findViewById(R.id.tv_title_3);
            firstItemHolder.priceView = (JdMadeHorizontalPriceView) firstItem.findViewById(R.id.priceview);
            //标题
            firstItemHolder.subtitle = (TextView) firstItem.findViewById(R.id.short_title);
            firstItemHolder.statusText = (TextView) firstItem.findViewById(R.id.tv_product_status_3);
        }

        // onResult reads the holder back through getTag, so each card must carry its holder.
        firstItem.setTag(firstItemHolder);

        itemLayouts[0] = firstItem;
        addView(firstItem, layoutParams3);

        //第二排的LinearLayout
        LinearLayout secondRowLayout = new LinearLayout(getContext());
        // The shadow background is drawn at alpha 180 out of 255.
        secondRowLayout.setBackgroundResource(R.drawable.jdmade_shadow);
        secondRowLayout.getBackground().setAlpha(180);
        secondRowLayout.setPadding(MARGIN_MEDIUM, 0, MARGIN_MEDIUM, MARGIN_MEDIUM);
        LayoutParams secondRowLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        secondRowLayoutParams.addRule(BELOW, R.id.item_product_1);
        // Side margins are 10dp - 10dp = 0, so only the row's own 10dp padding insets the cards;
        // the bottom margin is 15dp.
        secondRowLayoutParams.setMargins(DPIUtil.dip2px(10) - MARGIN_MEDIUM, 0, DPIUtil.dip2px(10) - MARGIN_MEDIUM, MARGIN_LARGE);
        addView(secondRowLayout, secondRowLayoutParams);

        if(OKLog.D) {
            OKLog.d("ppp_PopularityRankLayout", "width_item= " + itemWidth);
        }

        secondItem = new RelativeLayout(getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.view_item_product_2, secondItem);
        // Each row card is itemWidth wide and 173dp tall. Three cards, two 5dp gaps and the 10dp
        // padding on each side fill the screen width used in itemWidth.
        secondRowLayout.addView(secondItem, new LinearLayout.LayoutParams(itemWidth, DPIUtil.dip2px(173)));
        secondItemHolder = createProductHolder(secondItem, secondItemHolder);
        secondItem.setTag(secondItemHolder);
        itemLayouts[1] = secondItem;

        thirdItem = new RelativeLayout(getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.view_item_product_2, thirdItem);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(itemWidth, DPIUtil.dip2px(173));
        // The 5dp left margin on the second and third row cards forms the two gaps counted in
        // itemWidth.
        layoutParams2.leftMargin = DPIUtil.dip2px(5);
        thirdItemHolder = createProductHolder(thirdItem, thirdItemHolder);
        thirdItem.setTag(thirdItemHolder);
        secondRowLayout.addView(thirdItem, layoutParams2);
        itemLayouts[2] = thirdItem;

        fourthItem = new RelativeLayout(getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.view_item_product_2, fourthItem);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(itemWidth, DPIUtil.dip2px(173));
        layoutParams4.leftMargin = DPIUtil.dip2px(5);
        fourthItemHolder = createProductHolder(fourthItem, fourthItemHolder);
        fourthItem.setTag(fourthItemHolder);
        secondRowLayout.addView(fourthItem, layoutParams4);
        itemLayouts[3] = fourthItem;
    }

    /**
     * Returns a non-null holder unchanged. Otherwise it builds one from the view_item_product_2
     * ids, with promoPrice and plusPrice set so onResult takes the promo/plus branch for this
     * card.
     */
    private static CategoryItemHolder createProductHolder(RelativeLayout relativeLayout, CategoryItemHolder holder) {
        if (holder == null) {
            holder = new CategoryItemHolder();
            holder.image = (SimpleDraweeView) relativeLayout.findViewById(R.id.iv_product_2);
            holder.title = (TextView) relativeLayout.findViewById(R.id.tv_title_2);
            holder.promoPrice = (TextView) relativeLayout.findViewById(R.id.tv_promo_price_2);
            holder.plusPrice = (TextView) relativeLayout.findViewById(R.id.tv_plus_price_2);
            holder.statusText = (TextView) relativeLayout.findViewById(R.id.tv_product_status_2);
        }
        return holder;
    }


    /**
     * A floor that is not legal hides this view. A legal floor shows it again.
     */
    @Override
    public final void onResult(@NonNull Object entity) {
        // The entity must be a FloorEntity; any other type throws ClassCastException.
        FloorEntity floor = (FloorEntity) entity;
        if (floor.isLegal()) {
            setVisibility(View.VISIBLE);

            // The title row is hidden on every legal result.
            titleLayout.setVisibility(View.GONE);

            JDImageUtils.displayImage(floor.floorBgImg, bgImage, null, new PopularityRankImageListener(this, floor));

            for (int i = 0; i < itemLayouts.length; i++) {
                // skuList must hold at least four entries here. A null entry, or a card that is
                // not built yet, leaves that card as it was.
                SkuEntity skuEntity = floor.skuList.get(i);//sku
                RelativeLayout v = itemLayouts[i];//layout
                if (skuEntity != null && v != null) {

                    CategoryItemHolder vh = (CategoryItemHolder) v.getTag();
                    if (null != vh) {

                        JDImageUtils.displayImage(skuEntity.skuImg, vh.image);//图片

                        //非首个商品调整图片上边距
                        if (i != 0) {
                            // Row-card images are pushed down so a 100dp image sits centred in a
                            // square of itemWidth. With itemWidth 330px and 100dp = 300px, the
                            // margin is 15px.
                            LayoutParams lp = (LayoutParams) vh.image.getLayoutParams();
                            int top =  (itemWidth-DPIUtil.dip2px(100))/2;
                            lp.topMargin = top;
                            vh.image.setLayoutParams(lp);
                        }

                        // saleStatus 0 shows "无货" (out of stock) and 2 shows "即将开始" (coming soon);
                        // any other value hides the label.
                        if (skuEntity.saleStatus == 0 || 2 == skuEntity.saleStatus) {
                            vh.statusText.setVisibility(View.VISIBLE);
                            vh.statusText.setText(skuEntity.saleStatus == 0 ? "无货" : "即将开始");//商品状态TextView(无货，即将开始)
                        } else {
                            vh.statusText.setVisibility(View.GONE);
                        }


                        //带促销价和plus价的布局
                        if (vh.plusPrice != null && vh.promoPrice != null) {
                            vh.title.setText(skuEntity.shortName);
                            FontsUtil.changeTextFont(vh.promoPrice);
                            FontsUtil.changeTextFont(vh.plusPrice, 4098);
                            // The JD price is cut to fit 85dp. When nothing can be shown it comes
                            // back as "暂无报价", which is shown as plain text instead of as a price
                            // span.
                            String price = PriceUtils.ellipsizePrice(skuEntity.jdPrice, DPIUtil.dip2px(85), vh.promoPrice.getPaint(), "...", "暂无报价");
                            if (!TextUtils.equals(price, "暂无报价")) {
                                vh.promoPrice.setText(PriceUtils.buildPriceSpan(getContext(), price));
                            } else {
                                vh.promoPrice.setText(price);
                            }

                            // The plus price is fitted to 60dp, measured with the promo price's
                            // paint.
                            CharSequence plusPriceStr = PriceUtils.buildPlusPriceSpan(getContext(), PriceUtils.ellipsizePrice(skuEntity.plusPrice, DPIUtil.dip2px(60), vh.promoPrice.getPaint(), "...", "暂无报价"));
                            LayoutParams lp = (LayoutParams) vh.promoPrice.getLayoutParams();
                            // With no plus price, that line is hidden and the promo price drops to
                            // 32dp; otherwise it shows and the promo price sits at 25dp.
                            if (TextUtils.equals("暂无报价", plusPriceStr)) {
                                vh.plusPrice.setVisibility(View.GONE);
                                lp.topMargin = DPIUtil.dip2px(32);
                            } else {
                                vh.plusPrice.setVisibility(View.VISIBLE);
                                vh.plusPrice.setText(plusPriceStr);
                                lp.topMargin = DPIUtil.dip2px(25);
                            }
                            vh.promoPrice.setLayoutParams(lp);
                        }

                        //带价格控件和短标题的布局
                        if (vh.priceView != null && vh.subtitle != null) {
                            // On the large card, operationLanguage is the title, shortName is the
                            // subtitle, and the price view gets 129dp.
                            vh.title.setText(skuEntity.operationLanguage);
                            vh.subtitle.setText(skuEntity.shortName);
                            vh.priceView.setPrices(skuEntity.jdPrice, skuEntity.plusPrice, DPIUtil.dip2px(129));//价格
                        }

                        // Each bind replaces the card's listener with one that carries the current
                        // sku.
                        v.setOnClickListener(new PopularityRankSkuClickListener(this, skuEntity));
                    }
                }
            }

            // A click on any part of the floor that a card does not take goes to a listener that
            // carries the whole floor.
            setOnClickListener(new PopularityRankHeadClickListener(this, floor));
        } else {
            setVisibility(View.GONE);
        }
    }
}
