/*
 * Binds a list of SkuEntity items into a horizontally scrolled RecyclerView, with one inflated
 * layout per holder that is resized on every bind. Sizes come from 750-wide design values
 * converted by DPIUtil. The first item, the three-item case and all other items each get their own
 * widths, picture alignment and shadow background. Each bind loads the product image and an
 * optional subscript badge, fills title, sale state, price and plus price, and attaches a click
 * listener built from the adapter and the SKU. It then measures the item so the shadow background
 * can be sized to fit it. skuList is public and starts empty, and this class never adds to it.
 */
package com.jd.lib.jdmade.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.helper.PriceUtils;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滑动SKU
 */
public final class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.HorizontalViewHolder> {
    /**
     * Created empty in the constructor; getItemCount and every bind read it directly, so any
     * change to it must be followed by a notify call before the list shows it.
     */
    public List<SkuEntity> skuList;
    Context context;
    /**
     * Built once from the constructor's context and reused by every onCreateViewHolder call.
     */
    private LayoutInflater inflater;

    public HorizontalAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        skuList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return skuList.size();
    }



    @Override
    public void onBindViewHolder(HorizontalViewHolder horizontalViewHolder, int position) {
        // 绑定数据
        if(skuList==null){
            return;
        }
        final SkuEntity sku = skuList.get(position);

        // 通过DesignValue来调整布局
        FrameLayout.LayoutParams itemLayoutParams = (FrameLayout.LayoutParams) horizontalViewHolder.itemLayout.getLayoutParams();
        // These params are changed along the way but applied only at the end, once the item's
        // measured height is known.
        FrameLayout.LayoutParams bgLayoutParams = ((FrameLayout.LayoutParams) horizontalViewHolder.bgView.getLayoutParams());

        RelativeLayout.LayoutParams picLayoutParams = (RelativeLayout.LayoutParams) horizontalViewHolder.picLayout.getLayoutParams();
        // Every item starts 361 design units tall; only the background height later depends on the
        // measured content.
        itemLayoutParams.height = DPIUtil.getWidthByDesignValue750(361);
        // 第一个商品时图片居中并且为最大
        if(position == 0) {
            // Each branch sets one alignment rule and clears the other with 0, because a recycled
            // holder may still carry the rule from an earlier position.
            picLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            picLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            // Example: position 0 gets a 20-unit left margin, a 240-unit item and a 260-unit
            // background, 20 units wider than the item.
            itemLayoutParams.leftMargin =  DPIUtil.getWidthByDesignValue750(20);
            itemLayoutParams.width = DPIUtil.getWidthByDesignValue750(240);
            bgLayoutParams.width = DPIUtil.getWidthByDesignValue750(260);
        } else{
            // 非第一个商品没有左边距
            itemLayoutParams.leftMargin = DPIUtil.getWidthByDesignValue750(0);

            // With exactly three items, every non-first item stays 240 units wide and centred;
            // with any other count they drop to 230 units and align left.
            if(skuList.size() == 3) {
                // 只有3个商品的时候图片居中，并且最后一个商品的背景加宽
                picLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                picLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                itemLayoutParams.width = DPIUtil.getWidthByDesignValue750(240);
                int rightSpace = 0;
                // Only the last of the three gets 10 extra units, so its background is 250 units
                // against 240 for the middle one.
                if (position == skuList.size() - 1) {
                    rightSpace = DPIUtil.getWidthByDesignValue750(10);
                }
                bgLayoutParams.width = DPIUtil.getWidthByDesignValue750(240)+rightSpace;
            }else {
                picLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                picLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);

                // Item and background share 230 units here, so no extra background width is added.
                itemLayoutParams.width = DPIUtil.getWidthByDesignValue750(230);
                bgLayoutParams.width = DPIUtil.getWidthByDesignValue750(230);
            }
        }
        // picLayoutParams is the view's own params object; setting it back makes the rule changes
        // take effect.
        horizontalViewHolder.picLayout.setLayoutParams(picLayoutParams);
        // The 20-unit top margin applies to every position and is added again into the background
        // height at the end.
        itemLayoutParams.topMargin =  DPIUtil.getWidthByDesignValue750(20);
        horizontalViewHolder.itemLayout.setLayoutParams(itemLayoutParams);
        // Only two shadow drawables are used here: left for the first item, middle for all others.
        if(position != 0) {
            // 不是第一个商品时商品背景是居中的
            horizontalViewHolder.bgView.setBackgroundResource(R.drawable.jdmade_shadow_middle);

        } else {
            horizontalViewHolder.bgView.setBackgroundResource(R.drawable.jdmade_shadow_left);
        }



        final FrameLayout.LayoutParams imageViewLayoutParams = (FrameLayout.LayoutParams) horizontalViewHolder.picView.getLayoutParams();


        // The picture is a 220-unit square with a 10-unit top gap at every position.
        imageViewLayoutParams.width = DPIUtil.getWidthByDesignValue750(220);
        imageViewLayoutParams.height = imageViewLayoutParams.width;
        imageViewLayoutParams.topMargin = DPIUtil.getWidthByDesignValue750(10);
        horizontalViewHolder.picView.setLayoutParams(imageViewLayoutParams);

        JDImageUtils.displayImage(sku.skuImg, horizontalViewHolder.picView);
        // An empty URL hides the badge, so a recycled holder never shows an earlier item's
        // subscript.
        setSubscript(horizontalViewHolder.subscriptView,sku.subscriptUrl);


        // 设置标题

        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) horizontalViewHolder.titleView.getLayoutParams();
        titleLayoutParams.topMargin = DPIUtil.getWidthByDesignValue750(20);
        horizontalViewHolder.titleView.setLayoutParams(titleLayoutParams);

        horizontalViewHolder.titleView.setText(sku.shortName);

        // 0: 无货, 2: 即将开始
        if (sku.saleStatus == 0 || 2 == sku.saleStatus) {
            horizontalViewHolder.stateView.setVisibility(View.VISIBLE);
            horizontalViewHolder.stateView.setText(sku.saleStatus == 0 ? "无货" :"即将开始");
        } else {
            // Any other status hides the label, so text set for an earlier item does not stay
            // visible.
            horizontalViewHolder.stateView.setVisibility(View.GONE);
        }
        FontsUtil.changeTextFont(horizontalViewHolder.priceView);
        // The font is changed first because the price is fitted to 220 units of width using this
        // view's Paint; the unleagle_price string is passed as the last argument.
        String price = PriceUtils.ellipsizePrice(sku.jdPrice, DPIUtil.getWidthByDesignValue750(220), horizontalViewHolder.priceView.getPaint(), null, StringUtil.getString(R.string.unleagle_price));
        // When the fitted result is exactly the literal 暂无报价 text it is shown plain; any other
        // result is wrapped by buildPriceSpan.
        if(!TextUtils.equals("暂无报价", price)) {
            horizontalViewHolder.priceView.setText(PriceUtils.buildPriceSpan(Fresco.getContext(), price));
        } else {
           horizontalViewHolder.priceView.setText(price);
        }

        // Done before the Paint is read for the 150-unit fit of the plus price below.
        FontsUtil.changeTextFont(horizontalViewHolder.plusPriceView, 4098);
        String plusPrice = PriceUtils.ellipsizePrice(sku.plusPrice, DPIUtil.getWidthByDesignValue750(150), horizontalViewHolder.plusPriceView.getPaint(), null, null);
        CharSequence plusPriceSpan = PriceUtils.buildPlusPriceSpan(Fresco.getContext(), plusPrice);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) horizontalViewHolder.plusPriceView.getLayoutParams();
        layoutParams.topMargin = DPIUtil.getWidthByDesignValue750(92);
        horizontalViewHolder.plusPriceView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams priceLayoutParams = (RelativeLayout.LayoutParams) horizontalViewHolder.priceView.getLayoutParams();
        // An empty plus-price span hides that view and puts the main price at 76 units; when it is
        // shown, the price moves up to 62 units, above the plus price at 92.
        if (TextUtils.isEmpty(plusPriceSpan)) {
            horizontalViewHolder.plusPriceView.setVisibility(View.GONE);
            priceLayoutParams.topMargin = DPIUtil.getWidthByDesignValue750(76);
        } else {
            horizontalViewHolder.plusPriceView.setVisibility(View.VISIBLE);
            horizontalViewHolder.plusPriceView.setText(plusPriceSpan);
            priceLayoutParams.topMargin = DPIUtil.getWidthByDesignValue750(62);
        }
        horizontalViewHolder.priceView.setLayoutParams(priceLayoutParams);

        // 设置点击的监听器
       horizontalViewHolder.rootView.setOnClickListener(new HorizontalSkuClickListener(this, sku));
        // 根据加载的标题和价格等信息重新设置View的高度
        horizontalViewHolder.itemLayout.measure(0, 0);
        // measure(0, 0) passes unspecified specs, so the height is the content's natural height
        // after the texts above are set; the background adds 25 units plus the 20-unit top margin.
        bgLayoutParams.height =  horizontalViewHolder.itemLayout.getMeasuredHeight()
                + DPIUtil.getWidthByDesignValue750(25) + itemLayoutParams.topMargin;
        horizontalViewHolder.bgView.setLayoutParams(bgLayoutParams);
    }

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflate a new view and setup the view holder for future use
        View view = inflater.inflate(R.layout.jdmade_horizontal_item, parent, false);
        // Inflated with attachToRoot false, since RecyclerView attaches the item view itself.
        return new HorizontalViewHolder(view);

    }

     //init the inner view holder
    final class HorizontalViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView  picView;
        public TextView titleView;
        public TextView priceView;
        public TextView plusPriceView;
        public TextView stateView;
        private View rootView;
        private RelativeLayout itemLayout;
        private FrameLayout picLayout;
        public View bgView;
        private SimpleDraweeView subscriptView;

        /**
         * Looks up each child once so binds never search the tree again; rootView is the inflated
         * item itself and is where the click listener is set.
         */
        public HorizontalViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            bgView = itemView.findViewById(R.id.view_bg);
            picView = (SimpleDraweeView ) itemView.findViewById(R.id.item_pic);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            plusPriceView = (TextView) itemView.findViewById(R.id.tv_plus_price);
            stateView = (TextView) itemView.findViewById(R.id.tv_state);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.view_item);
            picLayout = (FrameLayout) itemView.findViewById(R.id.fl_pic);
            subscriptView = (SimpleDraweeView) itemView.findViewById(R.id.subscript_view);
        }
    }
    /**
     * Whenever a URL is present the badge is fixed at 48 by 60 design units before the image
     * loads.
     */
    private void setSubscript(SimpleDraweeView subscriptView, String subscriptUrl) {
        if(TextUtils.isEmpty(subscriptUrl)){
            subscriptView.setVisibility(View.GONE);
        }else {
            subscriptView.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)subscriptView.getLayoutParams();
            layoutParams.width =  DPIUtil.getWidthByDesignValue750(48);
            layoutParams.height =  DPIUtil.getWidthByDesignValue750(60);
            subscriptView.setLayoutParams(layoutParams);
            JDImageUtils.displayImage(subscriptUrl, subscriptView);
        }

    }

}
