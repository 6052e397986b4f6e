/*
 * Shows a floor of products as a two-column grid. onEmpty builds the RecyclerView, its two-span
 * GridLayoutManager, the divider decoration and the FeedAdapter, so it has to run before onResult
 * uses those fields. onResult clears the view and re-adds the grid only when the floor has
 * products, then gives the sku list to the adapter. The adapter pads an odd-length list with a
 * blank SkuEntity so the last row has two cells. When binding, it mirrors the padding by position
 * parity and hides any cell whose image and name are both empty.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.view.LoadCallback;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 好品推荐
 */

public class BabelJdMadeGoodFeedsView extends LinearLayout implements LoadCallback {
    /**
     * Built once in onEmpty and re-added in onResult each time there is data; it is the view's
     * only child.
     */
    private RecyclerView recyclerView;
    private FeedAdapter adapter;

    /**
     * Builds the grid widgets once. Every later onResult reuses them, so calling onResult before
     * this method would dereference null fields.
     */
    @Override
    public final void onEmpty() {
        recyclerView = new RecyclerView(getContext());
        // A span count of 2 gives the left/right columns that onBindViewHolder tells apart with
        // position % 2.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridDividerDecoration(getContext()));
        adapter = new FeedAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Rebuilds the floor from a FloorEntity. A null entity, a null skuList or an empty skuList all
     * leave the view with no children.
     */
    @Override
    public final void onResult(@NonNull Object bean) {
        FloorEntity entity = (FloorEntity) bean;
        // The grid is removed before it is added again below, so it never already has a parent
        // when addView runs. Adding a view that already has a parent throws IllegalStateException.
        removeAllViews();
        if (entity == null || entity.skuList == null || entity.skuList.size() == 0) {
            return;
        }
        addView(recyclerView);
        if (entity.skuList != null && entity.skuList.size() != 0) {
            // setItems stores this list by reference and may append to it. For example, a floor
            // with 5 skus ends up with 6 entries in entity.skuList itself.
            adapter.setItems(entity.skuList);
            adapter.notifyDataSetChanged();
        }
    }

    public BabelJdMadeGoodFeedsView(Context context) {
        super(context);
    }

    public BabelJdMadeGoodFeedsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BabelJdMadeGoodFeedsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    final class FeedItemHolder extends RecyclerView.ViewHolder {
        /**
         * 商品图
         */
        public SimpleDraweeView productImage;
        /**
         * 商品标签
         */
        public TextView statusText;
        /**
         * 商品标题
         */
        public TextView titleText;
        /**
         * 价格
         */
        public JdMadeHorizontalPriceView priceView;

        public FeedItemHolder(View itemView) {
            super(itemView);
            productImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_product);
            statusText = (TextView) itemView.findViewById(R.id.tv_product_status);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            priceView = (JdMadeHorizontalPriceView) itemView.findViewById(R.id.priceview);
        }
    }

    final class FeedAdapter extends RecyclerView.Adapter<FeedItemHolder> {
        private Context context;
        /**
         * Starts as an empty list, so getItemCount is 0 until setItems runs.
         */
        private List<SkuEntity> items = new ArrayList<>();

        FeedAdapter(Context context) {
            this.context = context;
        }

        /**
         * Makes the list even-sized by appending one blank SkuEntity. For example, 3 skus become
         * 4, giving two full rows. The caller's list is changed in place and kept, not copied.
         */
        public final void setItems(List<SkuEntity> items) {
            if(items.size()%2!=0){
                items.add(items.size(),new SkuEntity());
            }
            this.items = items;
        }

        @Override
        public final int getItemCount() {
            // After setItems the size is even, so this returns items.size(). With 3 skus padded to
            // 4, it returns 4.
            return items.size()%2==0?items.size():items.size()+1;
        }

        @Override
        public final FeedItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.view_good_feed_item, parent, false);
            return new FeedItemHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(FeedItemHolder holder, int position) {
            // Each cell is half the screen width with wrapped height. The params are rebuilt on
            // every bind, so recycled holders always get the current width.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(DPIUtil.getWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The padding is mirrored: 60 design units on the outer edge and 41 on the inner edge,
            // measured against a 720-wide design. It is applied before the null and blank checks,
            // so hidden cells keep their column padding too.
            if (position % 2 == 0) {//左
                holder.itemView.setPadding(DPIUtil.getWidthByDesignValue720(60), DPIUtil.getWidthByDesignValue750(30), DPIUtil.getWidthByDesignValue720(41), DPIUtil.dip2px(18.5f));
            } else {//右
                holder.itemView.setPadding(DPIUtil.getWidthByDesignValue720(41), DPIUtil.getWidthByDesignValue750(30), DPIUtil.getWidthByDesignValue720(60), DPIUtil.dip2px(18.5f));
            }
            holder.itemView.setLayoutParams(params);
            SkuEntity bean = items.get(position);
            if(bean==null){
                return;
            }
            // The blank padding entry added by setItems is hidden here. The explicit VISIBLE in
            // the other branch restores a recycled holder that was hidden for an earlier blank
            // item.
            if(TextUtils.isEmpty(bean.skuImg)&&TextUtils.isEmpty(bean.skuName)){
                holder.itemView.setVisibility(View.GONE);
                return;
            }else{
                holder.itemView.setVisibility(View.VISIBLE);
            }
            // The product image is forced to a square 259 design units wide.
            RelativeLayout.LayoutParams productImageParams = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(259), DPIUtil.getWidthByDesignValue720(259));
            holder.productImage.setLayoutParams(productImageParams);
            JDImageUtils.displayImage(bean.skuImg, holder.productImage);
            // The label is hidden for any other status. The else branch is needed because a
            // recycled holder may still show a label from an earlier item.
            if (0 == bean.saleStatus || 2 == bean.saleStatus) {//0无货 2即将开始
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(bean.saleStatus == 0 ? "无货" : "即将开始");
            } else {
                holder.statusText.setVisibility(View.GONE);
            }
            // The title shows shortName, while the visibility check above looks at skuName.
            holder.titleText.setText(bean.shortName);
            holder.priceView.setPrices(bean.jdPrice, bean.plusPrice, DPIUtil.dip2px(129.5f));
            // A fresh listener is created on every bind, holding this adapter and the sku at this
            // position, so a reused holder never keeps the old item's click target.
            holder.itemView.setOnClickListener(new GoodFeedsSkuClickListener(this, bean));
        }
    }

}
