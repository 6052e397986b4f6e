/*
 * Supplies the rows of a ranking list to a RecyclerView through the data-row hooks of
 * HeaderFooterAdapter. getDataCount sizes the list, getDataItemType picks a row kind per position,
 * createItemViewHolder builds the view and bindItemViewHolder fills it. The SKU rows come first,
 * in list order, followed by an optional more-image row and an optional footer-image row. Product
 * rows and the more row get click listeners that read activity and moreJump straight from this
 * adapter. Only setSkus calls notifyDataSetChanged, so changes made by setBgUrl, setFooterUrl and
 * setMoreData appear once setSkus or another refresh runs.
 */
package com.jd.lib.jdmade.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.helper.PriceUtils;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜列表适配器
 */
public final class RankingAdapter extends HeaderFooterAdapter {

    // 视图类型
    private static final int VIEW_TYPE_FIRST = 10000001;
    private static final int VIEW_TYPE_2_TO_3 = 10000002;
    private static final int VIEW_TYPE_4_ON = 10000003;
    /**
     * VIEW_TYPE_FOOTER is the row drawn from moreImageUrl, not from footerUrl; the footerUrl row
     * uses VIEW_TYPE_CUSTOM.
     */
    private static final int VIEW_TYPE_FOOTER = 10000004;
    private static final int VIEW_TYPE_CUSTOM = 10000005;

    /**
     * Built once in the constructor from the activity and reused for every row inflation.
     */
    protected LayoutInflater inflater;
    /**
     * Package-private so the click listeners can run jumps and send events with it.
     */
    BaseActivity activity;
    private String bgUrl;//第一数据view的背景图
    private String footerUrl;
    /**
     * Owned by the adapter and never null. setSkus copies the caller's elements in, so later
     * changes to the caller's list stay unseen until setSkus runs again.
     */
    private List<SkuEntity> skus = new ArrayList<>();
    private String moreImageUrl;//列表底部更多图片url
    /**
     * Read by MoreClickListener at tap time, so a later setMoreData changes where an already-bound
     * more row leads.
     */
    JumpEntity moreJump;

    /**
     * Needs a non-null activity, because it seeds the inflater and is handed to the listeners and
     * to the image views built in code.
     */
    public RankingAdapter(BaseActivity mActivity) {
        super();
        this.activity = mActivity;
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        // Starts from an empty list and notifies any observer.
        setSkus(null);
    }

    /**
     * 设置第一个数据item的背景数据
     */
    public final void setBgUrl(String url) {
        // Only the first-place row displays this image, behind the product image.
        this.bgUrl = url;
    }

    /**
     * 设置底部图片的数据
     */
    public final void setFooterUrl(String msg) {
        // A non-empty value adds the footer-image row after the SKUs and after the more row.
        this.footerUrl = msg;
    }

    /**
     * 设置更多图片数据
     */
    public final void setMoreData(String imageUrl, JumpEntity jumpData) {
        // An empty imageUrl removes the more row from the count and the type mapping. jumpData is
        // stored as given, including null.
        moreImageUrl = imageUrl;
        moreJump = jumpData;
    }

    @Override
    public final int getDataCount() {
        int size = skus.size();
        // Each optional image row adds one slot when its URL is non-empty. For example, 10 SKUs
        // with both URLs set give 12, and 10 SKUs with only footerUrl set give 11.
        return size + (TextUtils.isEmpty(footerUrl) ? 0 : 1) + (TextUtils.isEmpty(moreImageUrl) ? 0 : 1);
    }

    @Override
    public final int getDataItemType(int position) {
        // The more row is tested first and only matches the slot right after the last SKU. With 10
        // SKUs and both URLs set, position 10 is the more row and 11 is the footer row. With only
        // footerUrl set, position 10 is the footer row.
        if (!TextUtils.isEmpty(moreImageUrl) && position == skus.size()) {
            return VIEW_TYPE_FOOTER;
        }
        if (!TextUtils.isEmpty(footerUrl) && position >= skus.size()) {
            return VIEW_TYPE_CUSTOM;
        }
        // Any remaining position is a SKU row: index 0 uses the first-place layout, 1 and 2 use
        // the second layout, and 3 and up use the third.
        switch (position) {
            case 0:
                return VIEW_TYPE_FIRST;
            case 1:
            case 2:
                return VIEW_TYPE_2_TO_3;
            default:
                return VIEW_TYPE_4_ON;
        }
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // An unknown type leaves holder null; bindItemViewHolder returns early for a null holder.
        switch (viewType) {
            case VIEW_TYPE_FIRST:
                // Inflated with a null parent, so the layout root's layout attributes are not
                // applied and the RecyclerView's layout manager supplies default params.
                view = inflater.inflate(R.layout.jdmade_ranking_item_1, null);
                holder = new FirstItemHolder(view);
                break;
            case VIEW_TYPE_2_TO_3:
                view = inflater.inflate(R.layout.jdmade_ranking_item_2, null);
                holder = new RankItemHolder(view);
                break;
            case VIEW_TYPE_4_ON:
                view = inflater.inflate(R.layout.jdmade_ranking_item_3, null);
                holder = new RankItemHolder(view);
                break;
            case VIEW_TYPE_FOOTER:
            case VIEW_TYPE_CUSTOM:
                // The image rows are bare views built in code; their size and scale type are set
                // on every bind.
                SimpleDraweeView sdv = new SimpleDraweeView(activity);
                holder = new ImageHolder(sdv);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (null == viewHolder) {
            return;
        }
        // The type is recomputed from the position instead of read from the holder. The casts
        // below therefore hold only while the SKUs and URLs match what they were when the holder
        // was created.
        int type = getDataItemType(position);
        switch (type) {
            case VIEW_TYPE_FIRST: {
                SkuEntity data = skus.get(position);
                FirstItemHolder holder = (FirstItemHolder) viewHolder;
                holder.title.setText(data.skuName);
                FontsUtil.changeTextFont(holder.price);
                FontsUtil.changeTextFont(holder.pricePlus, 4098);
                // Fits the price into 100dp using the price view's paint and an ellipsis. A result
                // equal to the fallback text passed in is shown as is; any other result is wrapped
                // by buildPriceSpan.
                String price = PriceUtils.ellipsizePrice(data.jdPrice, DPIUtil.dip2px(100.0F), holder.price.getPaint(), "...", "暂无报价");
                if (!TextUtils.equals("暂无报价", price)) {
                    holder.price.setText(PriceUtils.buildPriceSpan(Fresco.getContext(), price));
                } else {
                    holder.price.setText(price);
                }
                // The plus price line is hidden when its text equals the same fallback and shown
                // otherwise. Both branches set visibility, so a recycled holder never keeps a
                // stale state.
                CharSequence priceP = PriceUtils.buildPlusPriceSpan(Fresco.getContext(),
                        PriceUtils.ellipsizePrice(data.plusPrice, DPIUtil.dip2px(100.0F), holder.pricePlus.getPaint(), "...", "暂无报价"));
                if (TextUtils.equals("暂无报价", priceP)) {
                    holder.pricePlus.setVisibility(View.GONE);
                } else {
                    holder.pricePlus.setVisibility(View.VISIBLE);
                    holder.pricePlus.setText(priceP);
                }
                //第一个的排名资源固定
                holder.number.setImageResource(R.drawable.ranking_1);
                JDImageUtils.displayImage(data.skuImg, holder.image);
                JDImageUtils.displayImage(bgUrl, holder.bgImage);
                // saleStatus 0 shows the jdmade_soldout string, 2 shows the jdmade_will__begain
                // string, and any other value hides the label. Every branch sets visibility
                // because holders are reused.
                if (data.saleStatus == 0) {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText(R.string.jdmade_soldout);
                } else if (data.saleStatus == 2) {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText(R.string.jdmade_will__begain);
                } else {
                    holder.status.setVisibility(View.GONE);
                }
                // A fresh listener per bind captures this row's SKU, replacing the one left from
                // the holder's previous use.
                viewHolder.itemView.setOnClickListener(new FirstProductClickListener(this, data));
            }
            break;
            case VIEW_TYPE_2_TO_3: {
                SkuEntity data = skus.get(position);
                RankItemHolder holder = (RankItemHolder) viewHolder;
                // Reset first because the default branch below may have left the badge invisible
                // on a recycled holder.
                holder.number.setVisibility(View.VISIBLE);
                // 2-3
                switch (position) {
                    case 1:
                        holder.number.setImageResource(R.drawable.ranking_2);
                        break;
                    case 2:
                        holder.number.setImageResource(R.drawable.ranking_3);
                        break;
                    case 3:
                        holder.number.setImageResource(R.drawable.ranking_4);
                        break;
                    case 4:
                        holder.number.setImageResource(R.drawable.ranking_5);
                        break;
                    case 5:
                        holder.number.setImageResource(R.drawable.ranking_6);
                        break;
                    case 6:
                        holder.number.setImageResource(R.drawable.ranking_7);
                        break;
                    case 7:
                        holder.number.setImageResource(R.drawable.ranking_8);
                        break;
                    case 8:
                        holder.number.setImageResource(R.drawable.ranking_9);
                        break;
                    default:
                        // INVISIBLE rather than GONE, so a row without a badge still keeps the
                        // badge's space.
                        holder.number.setVisibility(View.INVISIBLE);
                        break;
                }
                FontsUtil.changeTextFont(holder.price);
                FontsUtil.changeTextFont(holder.pricePlus, 4098);
                holder.title.setText(data.skuName);
                String price = PriceUtils.ellipsizePrice(data.jdPrice, DPIUtil.dip2px(100.0F), holder.price.getPaint(), "...", "暂无报价");
                if (!TextUtils.equals("暂无报价", price)) {
                    holder.price.setText(PriceUtils.buildPriceSpan(Fresco.getContext(), price));
                } else {
                    holder.price.setText(price);
                }
                // Unlike the first-place row, the plus span is built only after the fallback
                // check, on the plain ellipsized text.
                String priceP = PriceUtils.ellipsizePrice(data.plusPrice, DPIUtil.dip2px(100.0F), holder.pricePlus.getPaint(), "...", "暂无报价");
                if (TextUtils.equals("暂无报价", priceP)) {
                    holder.pricePlus.setVisibility(View.GONE);
                } else {
                    holder.pricePlus.setVisibility(View.VISIBLE);
                    holder.pricePlus.setText(PriceUtils.buildPlusPriceSpan(Fresco.getContext(), priceP));
                }
                if (data.saleStatus == 0) {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText(R.string.jdmade_soldout);
                } else if (data.saleStatus == 2) {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText(R.string.jdmade_will__begain);
                } else {
                    holder.status.setVisibility(View.GONE);
                }
                JDImageUtils.displayImage(data.skuImg, holder.image);
                viewHolder.itemView.setOnClickListener(new ProductClickListener(this, data));
            }
            break;
            case VIEW_TYPE_4_ON: {
                SkuEntity data = skus.get(position);
                RankItemHolder holder = (RankItemHolder) viewHolder;
                holder.number.setVisibility(View.VISIBLE);
                // Here positions 3 to 8 get badges 4 to 9. From position 9, the tenth SKU, the
                // badge is hidden.
                switch (position) {
                    case 1:
                        holder.number.setImageResource(R.drawable.ranking_2);
                        break;
                    case 2:
                        holder.number.setImageResource(R.drawable.ranking_3);
                        break;
                    case 3:
                        holder.number.setImageResource(R.drawable.ranking_4);
                        break;
                    case 4:
                        holder.number.setImageResource(R.drawable.ranking_5);
                        break;
                    case 5:
                        holder.number.setImageResource(R.drawable.ranking_6);
                        break;
                    case 6:
                        holder.number.setImageResource(R.drawable.ranking_7);
                        break;
                    case 7:
                        holder.number.setImageResource(R.drawable.ranking_8);
                        break;
                    case 8:
                        holder.number.setImageResource(R.drawable.ranking_9);
                        break;
                    default:
                        holder.number.setVisibility(View.INVISIBLE);
                        break;
                }
                FontsUtil.changeTextFont(holder.price);
                FontsUtil.changeTextFont(holder.pricePlus, 4098);
                holder.title.setText(data.skuName);
                String price = PriceUtils.ellipsizePrice(data.jdPrice, DPIUtil.dip2px(100.0F), holder.price.getPaint(), "...", "暂无报价");
                if (!TextUtils.equals("暂无报价", price)) {
                    holder.price.setText(PriceUtils.buildPriceSpan(Fresco.getContext(), price));
                } else {
                    holder.price.setText(price);
                }
                String priceP = PriceUtils.ellipsizePrice(data.plusPrice, DPIUtil.dip2px(100.0F), holder.pricePlus.getPaint(), "...", "暂无报价");
                if (TextUtils.equals("暂无报价", priceP)) {
                    holder.pricePlus.setVisibility(View.GONE);
                } else {
                    holder.pricePlus.setVisibility(View.VISIBLE);
                    holder.pricePlus.setText(PriceUtils.buildPlusPriceSpan(Fresco.getContext(), priceP));
                }
                if (data.saleStatus == 0) {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText(R.string.jdmade_soldout);
                } else if (data.saleStatus == 2) {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.status.setText(R.string.jdmade_will__begain);
                } else {
                    holder.status.setVisibility(View.GONE);
                }
                JDImageUtils.displayImage(data.skuImg, holder.image);
                viewHolder.itemView.setOnClickListener(new ProductClickListener(this, data));
            }
            break;
            case VIEW_TYPE_FOOTER: {
                // The item view is the SimpleDraweeView created for this type in
                // createItemViewHolder.
                SimpleDraweeView sdv = (SimpleDraweeView) viewHolder.itemView;
                sdv.setScaleType(ImageView.ScaleType.FIT_XY);
                // Full width, with its height from DPIUtil.getWidthByDesignValue750(140); the
                // footer row uses 200 instead.
                sdv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue750(140)));
                JDImageUtils.displayImage(moreImageUrl, sdv);
                // Tapping runs moreJump through MoreClickListener; the footer-image row below gets
                // no listener.
                sdv.setOnClickListener(new MoreClickListener(this));
            }
            break;
            case VIEW_TYPE_CUSTOM: {
                SimpleDraweeView sdv = (SimpleDraweeView) viewHolder.itemView;
                sdv.setScaleType(ImageView.ScaleType.FIT_XY);
                sdv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue750(200)));
                JDImageUtils.displayImage(footerUrl, sdv);
            }
            break;
        }
    }

    /**
     * 设置数据列表
     */
    public final void setSkus(List<SkuEntity> skus) {
        // Clearing before adding replaces the whole list, and a null argument leaves it empty.
        this.skus.clear();
        if (skus != null) {
            this.skus.addAll(skus);
        }
        // Refreshes every row, which also shows any earlier changes from the URL setters.
        notifyDataSetChanged();
    }

    /**
     * 第一个数据
     */
    final class FirstItemHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public SimpleDraweeView bgImage;
        public TextView title;
        public TextView price;
        public TextView pricePlus;
        public SimpleDraweeView number;
        public TextView status;

        /**
         * The ids are looked up in whichever layout was inflated; only the first-place layout is
         * searched for ranking_item_bg.
         */
        public FirstItemHolder(View view) {
            super(view);
            image = view.findViewById(R.id.ranking_item_image);
            bgImage = view.findViewById(R.id.ranking_item_bg);
            title = view.findViewById(R.id.ranking_item_title);
            price = view.findViewById(R.id.ranking_item_price);
            pricePlus = view.findViewById(R.id.ranking_item_price_plus);
            number = view.findViewById(R.id.ranking_item_number);
            status = view.findViewById(R.id.ranking_item_status);
        }
    }

    /**
     * 第2-3及第4个以后的数据
     */
    final class RankItemHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public TextView title;
        public TextView price;
        public TextView pricePlus;
        public SimpleDraweeView number;
        public TextView status;

        /**
         * Serves both the second and third layouts, so both must provide these six ids for binding
         * to find its views.
         */
        public RankItemHolder(View view) {
            super(view);
            image = view.findViewById(R.id.ranking_item_image);
            title = view.findViewById(R.id.ranking_item_title);
            price = view.findViewById(R.id.ranking_item_price);
            pricePlus = view.findViewById(R.id.ranking_item_price_plus);
            number = view.findViewById(R.id.ranking_item_number);
            status = view.findViewById(R.id.ranking_item_status);
        }
    }

    /**
     * 底部自定义图片和更多图片Holder
     */
    final class ImageHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the bare image view with no extra references; binding casts itemView directly.
         */
        public ImageHolder(View itemView) {
            super(itemView);
        }
    }

}
