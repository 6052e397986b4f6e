/*
 * Shows SKU entities as a two-column product grid inside HeaderFooterAdapter's header and footer
 * frame. setData either replaces the list or, when the new list extends the old one, notifies only
 * the appended range. bindItemViewHolder sizes each cell to half the screen and pads it by column
 * parity. When the adapter is attached to a GridLayoutManager, it installs GridSpanSizeLookup so
 * the footer spans the whole row, and every data item uses view type 10003.
 */
package com.jd.lib.jdmade.view.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.jd.lib.jdmade.view.view.JdMadeHorizontalPriceView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public final class SkuListAdapter extends HeaderFooterAdapter {
    private Context context;
    private List<SkuEntity> skuList = new ArrayList<>();
    /**
     * Size of the list at the last setData call; zero makes the next call do a full refresh.
     */
    private int skuCount = 0;

    /**
     * Appending assumes the new list holds the previous skuCount items in order at its front; for
     * example, skuCount 10 and a new list of 16 notify 6 items inserted at 10. The caller's list
     * becomes the adapter's list, so with fillEven it must accept add.
     */
    public final void setData(List<SkuEntity> skus, boolean fillEven, boolean reset) {
        // pad an odd list with an empty entry so the last row has two cells
        if (fillEven && skus.size() % 2 != 0)
            skus.add(skus.size(), new SkuEntity());
        // reset true makes this call use notifyDataSetChanged.
        if (reset)
            skuCount = 0;
        skuList = skus;
        if (skuCount != 0) {
            notifyItemRangeInserted(skuCount, skuList.size() - skuCount);
        } else {
            notifyDataSetChanged();
        }
        skuCount = skuList.size();
    }

    @Override
    public final int getDataItemType(int position) {
        return 10003;
    }

    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if ((layoutManager instanceof GridLayoutManager)) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            // The previous lookup becomes the delegate, so non-footer positions keep their earlier
            // spans.
            gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, gridLayoutManager, spanSizeLookup));
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    @Override
    public final int getDataCount() {
        return skuList.size();
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Only type 10003 is inflated; any other type gets a null holder.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 10003:
                holder = new SkuViewHolder(LayoutInflater.from(context).inflate(R.layout.view_good_feed_item, parent, false));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        SkuViewHolder skuViewHolder = (SkuViewHolder) holder;
        // Each cell is half the screen width, so two fit per row. Even data indices get 60 units
        // of left padding and 41 of right padding in 720-design units, and odd indices the mirror.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(DPIUtil.getWidth() / 2, RecyclerView.LayoutParams.WRAP_CONTENT);
        if (position % 2 == 0) {
            skuViewHolder.itemView.setPadding(DPIUtil.getWidthByDesignValue720(60), DPIUtil.getWidthByDesignValue750(30), DPIUtil.getWidthByDesignValue720(41), DPIUtil.dip2px(18.5f));
        } else {
            skuViewHolder.itemView.setPadding(DPIUtil.getWidthByDesignValue720(41), DPIUtil.getWidthByDesignValue750(30), DPIUtil.getWidthByDesignValue720(60), DPIUtil.dip2px(18.5f));
        }
        skuViewHolder.itemView.setLayoutParams(layoutParams);
        SkuEntity entity = skuList.get(position);
        // A null entry leaves the cell sized and padded but otherwise unbound.
        if (entity == null)
            return;
        // Entries with neither image nor name are set GONE instead of being bound.
        if (TextUtils.isEmpty(entity.skuImg) && TextUtils.isEmpty(entity.skuName)) {
            skuViewHolder.itemView.setVisibility(View.GONE);
        } else {
            skuViewHolder.itemView.setVisibility(View.VISIBLE);

            // image
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(259), DPIUtil.getWidthByDesignValue720(259));
            skuViewHolder.productImage.setLayoutParams(params);
            JDImageUtils.displayImage(entity.skuImg, skuViewHolder.productImage);
            // status
            if (entity.saleStatus == 0 || 2 == entity.saleStatus) {
                skuViewHolder.statusText.setVisibility(View.VISIBLE);
                skuViewHolder.statusText.setText(entity.saleStatus == 0 ? "无货" : "即将开始");
            } else {
                skuViewHolder.statusText.setVisibility(View.GONE);
            }

            // name
            skuViewHolder.titleText.setText(entity.shortName);

            // price
            skuViewHolder.priceView.setPrices(entity.jdPrice, entity.plusPrice, DPIUtil.dip2px(129.5f));

            // product detail
            skuViewHolder.itemView.setOnClickListener(new SkuClickListener(this, entity));
        }
    }

    /**
     * Holds the product cell's image, status label, title and price view, looked up once for each
     * inflated item.
     */
    final class SkuViewHolder
            extends RecyclerView.ViewHolder {
        public SimpleDraweeView productImage;
        public TextView statusText;
        public TextView titleText;
        public JdMadeHorizontalPriceView priceView;

        public SkuViewHolder(View itemView) {
            super(itemView);
            this.productImage = ((SimpleDraweeView) itemView.findViewById(R.id.iv_product));
            this.statusText = ((TextView) itemView.findViewById(R.id.tv_product_status));
            this.titleText = ((TextView) itemView.findViewById(R.id.tv_title));
            this.priceView = ((JdMadeHorizontalPriceView) itemView.findViewById(R.id.priceview));
        }
    }

    public SkuListAdapter(Context context) {
        this.context = context;
    }

}
