/*
 * Binds a list of SkuEntity items into fixed-size cards for a horizontal RecyclerView. It inflates
 * one layout per card and sizes every child through DPIUtil.getWidthByDesignValue750. Callers fill
 * the list through setData, which also stores the display mode and upcoming flag that decide the
 * status label; setData calls no notify method, so the caller has to trigger the redraw. Each bind
 * sets sizes, margins, images, title, prices and status, and attaches a FlashSaleClickListener
 * that holds this adapter and the item. It then measures the card so the shadow background behind
 * it matches the card's height.
 */
package com.jd.lib.jdmade.view.adapter;

import android.content.Context;
import android.graphics.Paint;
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
 * Description 限时限量、即将开始列表adapter
 */
public final class FlashSaleAdapter extends RecyclerView.Adapter<FlashSaleAdapter.ItemViewHolder> {

    /**
     * Package-visible so FlashSaleClickListener can pass it to PriceUtils.openProductDetail.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * Created empty in the constructor and refilled in place by setData, so getItemCount reads its
     * size directly.
     */
    public List<SkuEntity> skus;
    /**
     * Chooses the status-label rule in onBindViewHolder: 0 shows a sold-out label for items whose
     * saleStatus is 0, and any other value uses the upcoming flag instead.
     */
    private int mode;
    /**
     * Read only when mode is not 0: true hides the status label and false shows the coming-soon
     * text.
     */
    private boolean upcoming = false;

    private FlashSaleAdapter(Context context, byte unused) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        skus = new ArrayList<>();
    }

    /**
     * Delegates to the private constructor, which sets up the inflater and the empty list.
     */
    public FlashSaleAdapter(Context context) {
        this(context, (byte) 0);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View convertView = inflater.inflate(R.layout.jdmade_horizontal_miaosha_item, parent, false);
        return new ItemViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        if (skus != null) {
            final SkuEntity skuEntity = skus.get(position);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.itemLayout.getLayoutParams();
            FrameLayout.LayoutParams bgLp = (FrameLayout.LayoutParams) holder.bgView.getLayoutParams();
            RelativeLayout.LayoutParams picLp = (RelativeLayout.LayoutParams) holder.picLayout.getLayoutParams();

            lp.height = DPIUtil.getWidthByDesignValue750(361);
            // Holders are recycled across positions, so each layout value is set in both branches.
            // The first card gets a left margin of 20, a width of 240 and a 260-wide background,
            // with its picture centred. Later cards get no margin, a width of 230, a 230
            // background and a left-aligned picture. Passing 0 to addRule removes the opposite
            // rule, which a recycled holder may still carry from its previous position.
            if (position == 0) {
                picLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                picLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lp.leftMargin = DPIUtil.getWidthByDesignValue750(20);
                lp.width = DPIUtil.getWidthByDesignValue750(240);
                bgLp.width = DPIUtil.getWidthByDesignValue750(260);
            } else {
                picLp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                picLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp.leftMargin = DPIUtil.getWidthByDesignValue750(0);
                lp.width = DPIUtil.getWidthByDesignValue750(230);
                bgLp.width = DPIUtil.getWidthByDesignValue750(230);
            }
            holder.picLayout.setLayoutParams(picLp);
            // This top margin is also added to the background height at the end of the bind.
            lp.topMargin = DPIUtil.getWidthByDesignValue750(20);
            holder.itemLayout.setLayoutParams(lp);


            // The first card uses the left shadow drawable and every later card uses the middle
            // one.
            if (position != 0) {
                holder.bgView.setBackgroundResource(R.drawable.jdmade_shadow_middle);
            } else {
                holder.bgView.setBackgroundResource(R.drawable.jdmade_shadow_left);
            }


            FrameLayout.LayoutParams picParams = (FrameLayout.LayoutParams) holder.picView.getLayoutParams();
            // The picture is square: its height copies the computed width of 220.
            picParams.width = DPIUtil.getWidthByDesignValue750(220);
            picParams.height = picParams.width;
            picParams.topMargin = DPIUtil.getWidthByDesignValue750(10);
            holder.picView.setLayoutParams(picParams);
            JDImageUtils.displayImage(skuEntity.skuImg, holder.picView);

            SimpleDraweeView subscriptView = holder.subscriptView;
            // An empty or null subscriptUrl hides the corner badge; otherwise the badge is sized
            // 48 by 60 and loaded.
            if (TextUtils.isEmpty(skuEntity.subscriptUrl)) {
                subscriptView.setVisibility(View.GONE);
            } else {
                subscriptView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams subscriptLayoutParams = (RelativeLayout.LayoutParams)
                        subscriptView.getLayoutParams();
                subscriptLayoutParams.width = DPIUtil.getWidthByDesignValue750(48);
                subscriptLayoutParams.height = DPIUtil.getWidthByDesignValue750(60);
                subscriptView.setLayoutParams(subscriptLayoutParams);
                JDImageUtils.displayImage(skuEntity.subscriptUrl, subscriptView);
            }

            RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
            titleLp.topMargin = DPIUtil.getWidthByDesignValue750(20);
            holder.titleView.setLayoutParams(titleLp);
            holder.titleView.setText(skuEntity.shortName);

            // In mode 0 the label reads 已抢光 only when saleStatus is 0. In any other mode it is
            // hidden when upcoming is true and shows 即将开始 when upcoming is false.
            if (mode == 0) {
                if (skuEntity.saleStatus == 0) {
                    holder.stateView.setVisibility(View.VISIBLE);
                    holder.stateView.setText("已抢光");
                } else {
                    holder.stateView.setVisibility(View.GONE);
                }
            } else {
                if (upcoming) {
                    holder.stateView.setVisibility(View.GONE);
                } else {
                    holder.stateView.setText("即将开始");
                    holder.stateView.setVisibility(View.VISIBLE);
                }
            }
            //新字体
            FontsUtil.changeTextFont(holder.priceView);

            String price = skuEntity.promoPrice;
            // ellipsizePrice fits the promo price into a width of 150, measured with the price
            // view's paint, and falls back to a string resource; the result is compared with the
            // no-quote text below.
            price = PriceUtils.ellipsizePrice(price, DPIUtil.getWidthByDesignValue750(150),
                    holder.priceView.getPaint(), null, StringUtil.getString(R.string
                            .unleagle_price));
            // The no-quote text 暂无报价 is set as plain text; any other result is wrapped by
            // buildPriceSpan.
            if (!TextUtils.equals("暂无报价", price)) {
                holder.priceView.setText(PriceUtils.buildPriceSpan(Fresco.getContext(), price));
            } else {
                holder.priceView.setText(price);
            }

            FontsUtil.changeTextFont(holder.originPriceView, 4098);
            // setFlags replaces all of the paint's flags, so anti-aliasing is passed again along
            // with the strike-through.
            holder.originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            String originPrice = skuEntity.opPrice;
            // Uses the same 150 width limit as the promo price, but with no fallback text.
            originPrice = PriceUtils.ellipsizePrice(originPrice, DPIUtil.getWidthByDesignValue750(150),
                    holder.originPriceView.getPaint(), null, null);
            CharSequence stringSpan = PriceUtils.buildOriginPriceSpan(Fresco.getContext(),
                    originPrice);
            holder.originPriceView.setText(stringSpan);

            RelativeLayout.LayoutParams origPriceLp = (RelativeLayout.LayoutParams) holder.originPriceView.getLayoutParams();
            origPriceLp.topMargin = DPIUtil.getWidthByDesignValue750(92);
            holder.originPriceView.setLayoutParams(origPriceLp);

            RelativeLayout.LayoutParams priceLayoutParams = (RelativeLayout.LayoutParams) holder.priceView.getLayoutParams();
            // With no original-price text, the price drops to a top margin of 76 instead of 62 and
            // takes the space that line would use. The original price itself sits at a top margin
            // of 92.
            if (TextUtils.isEmpty(stringSpan)) {
                priceLayoutParams.topMargin = DPIUtil.getWidthByDesignValue750(76);
            } else {
                priceLayoutParams.topMargin = DPIUtil.getWidthByDesignValue750(62);
            }
            holder.priceView.setLayoutParams(priceLayoutParams);

            // A new listener is made on each bind and captures this position's item, so clicks on
            // a recycled holder go to the item bound last.
            holder.rootView.setOnClickListener(new FlashSaleClickListener(this, skuEntity));
            // 测量内容高度，使阴影背景与之匹配
            holder.itemLayout.measure(0, 0);
            // measure(0, 0) passes unspecified specs, so the result is the content's natural
            // height. The background height is that height plus 25 plus the card's top margin.
            bgLp.height = holder.itemLayout.getMeasuredHeight() + DPIUtil.getWidthByDesignValue750(25) + lp.topMargin;
            holder.bgView.setLayoutParams(bgLp);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list created in the constructor, since setData keeps the same list object.
        return skus.size();
    }

    /**
     * Replaces the items in place. mode and upcoming change only when a non-null list is given; a
     * null list just empties the items.
     */
    public void setData(List<SkuEntity> skus, int mode, boolean upComing) {
        this.skus.clear();
        if (skus != null) {
            this.mode = mode;
            this.upcoming = upComing;
            this.skus.addAll(skus);
        }
    }

    /**
     * Looks up each child view once per inflated layout so that binds reuse the references.
     */
    final class ItemViewHolder extends RecyclerView.ViewHolder {
        public View bgView;
        public SimpleDraweeView picView;
        public TextView titleView;
        public TextView priceView;
        public TextView originPriceView;
        public TextView stateView;
        private View rootView;
        private RelativeLayout itemLayout;
        private FrameLayout picLayout;
        private SimpleDraweeView subscriptView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            bgView = itemView.findViewById(R.id.view_bg);
            picView = (SimpleDraweeView) itemView.findViewById(R.id.item_pic);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            originPriceView = (TextView) itemView.findViewById(R.id.tv_origin_price);
            stateView = (TextView) itemView.findViewById(R.id.tv_state);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.view_item);
            picLayout = (FrameLayout) itemView.findViewById(R.id.fl_pic);
            subscriptView = (SimpleDraweeView) itemView.findViewById(R.id.subscript_view);
        }
    }
}
