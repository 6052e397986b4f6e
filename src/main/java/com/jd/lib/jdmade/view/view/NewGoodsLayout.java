/*
 * Shows one floor of new goods: a background image under a two-column product grid that sits
 * inside a half-transparent shadow frame. As a LoadCallback, onEmpty builds the view tree and
 * stores its views in fields, and onResult binds a FloorEntity to them, so onEmpty must run first.
 * A legal floor is shown with its title row hidden, its background loaded through
 * NewGoodsImageListener, a floor-wide click listener and its SKU list handed to SkuAdapter; any
 * other floor hides the layout. SkuAdapter reuses grid cells through CategoryItemHolder tags and
 * binds image, sale status, title, prices and a click listener for each SKU.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.view.LoadCallback;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.jd.lib.jdmade.view.holder.CategoryItemHolder;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新品上市
 */
public class NewGoodsLayout extends RelativeLayout implements LoadCallback {

    /**
     * Pixel paddings. SMALL_PADDING pads the shadow frame and is taken off its margins, so the
     * grid's content edges land where the raw numbers say: left margin 25dp - 10dp = 15dp, plus
     * 10dp padding, puts the grid 25dp from the left edge.
     */
    private static final int LARGE_PADDING = DPIUtil.dip2px(15);
    private static final int SMALL_PADDING = DPIUtil.dip2px(10);

    /**
     * These view fields stay null until onEmpty inflates the layout; onResult reads them without
     * checks.
     */
    SimpleDraweeView backgroundImage;
    View titleLayout;
    TextView titleView;
    TextView subTitleView;
    private ImageView arrowView;
    private CompatGridView gridView;
    private SkuAdapter adapter;

    public NewGoodsLayout(Context context) {
        super(context);
    }

    public NewGoodsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewGoodsLayout(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onResult(@NonNull Object data) {
        // The cast requires a FloorEntity; any other type throws ClassCastException here.
        FloorEntity floorEntity = (FloorEntity) data;
        if (floorEntity.isLegal()) {
            setVisibility(VISIBLE);
            // The title row is hidden on every legal bind, and titleView and subTitleView are
            // never filled in this method.
            titleLayout.setVisibility(View.GONE);

            JDImageUtils.displayImage(floorEntity.floorBgImg, backgroundImage, null,
                    new NewGoodsImageListener(this, floorEntity));

            // A new listener holding the current floorEntity replaces the previous one on each
            // bind, so a reused layout never acts on an older floor.
            setOnClickListener(new NewGoodsFloorClickListener(this, floorEntity));

            // setSkus copies the list into the adapter's own list, so later edits to
            // floorEntity.skuList reach the grid only through another onResult.
            adapter.setSkus(floorEntity.skuList);
            adapter.notifyDataSetChanged();
            // A recycled floor is bound while detached, where the grid misses the notice: lay it out again.
            gridView.requestLayout();
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public final void onEmpty() {
        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout, which is why findViewById on this finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_newgoods, this);
        backgroundImage = (SimpleDraweeView) findViewById(R.id.iv_bg);

        titleLayout = findViewById(R.id.ll_title);
        titleView = (TextView) findViewById(R.id.tv_title);

        subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        subTitleView.setMaxLines(1);
        subTitleView.setEllipsize(TextUtils.TruncateAt.END);

        arrowView = (ImageView) findViewById(R.id.iv_arrow_right);

        // Added after the inflated views, the shadow frame is drawn on top of them, the grid
        // included.
        FrameLayout shadowWraper = new FrameLayout(getContext());
        shadowWraper.setBackgroundResource(R.drawable.jdmade_shadow);
        shadowWraper.getBackground().setAlpha(128);
        shadowWraper.setPadding(SMALL_PADDING, SMALL_PADDING, SMALL_PADDING, SMALL_PADDING);

        RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Right margin works like the left: 10dp - 10dp = 0 plus 10dp padding. Bottom margin is
        // SMALL_PADDING alone, so the grid ends 20dp above this layout's bottom.
        shadowParams.setMargins(
                DPIUtil.dip2px(25) - SMALL_PADDING,
                DPIUtil.dip2px(68) - SMALL_PADDING,
                DPIUtil.dip2px(10) - SMALL_PADDING,
                SMALL_PADDING);
        addView(shadowWraper, shadowParams);

        gridView = new CompatGridView(getContext());
        gridView.setNumColumns(2);
        gridView.setHorizontalSpacing(DPIUtil.dip2px(9));
        gridView.setVerticalSpacing(DPIUtil.dip2px(9));

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        shadowWraper.addView(gridView, contentParams);

        // The adapter starts with no list, so the grid shows zero cells until the first onResult.
        adapter = new SkuAdapter();
        gridView.setAdapter(adapter);
    }

    final class SkuAdapter extends BaseAdapter {
        final NewGoodsLayout layout = NewGoodsLayout.this;

        private List<SkuEntity> skus;

        /**
         * Refills one reused list rather than keeping the caller's; skus must be non-null because
         * addAll reads it.
         */
        public final void setSkus(List<SkuEntity> skus) {
            if (this.skus == null) {
                this.skus = new ArrayList<SkuEntity>();
            }

            if (this.skus != null) {
                this.skus.clear();
            }

            this.skus.addAll(skus);
        }

        @Override
        public final int getCount() {
            // Zero before the first setSkus call.
            return skus == null ? 0 : skus.size();
        }

        @Override
        public final Object getItem(final int position) {
            return skus == null ? null : skus.get(position);
        }

        @Override
        public final long getItemId(final int position) {
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, final ViewGroup parent) {
            final SkuEntity sku = skus.get(position);

            CategoryItemHolder holder;
            if (convertView == null) {
                // Inflated without a parent, so the explicit AbsListView params set every cell to
                // full column width and a fixed 190dp height.
                convertView = LayoutInflater.from(NewGoodsLayout.this.getContext())
                        .inflate(R.layout.view_item_product_1, null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DPIUtil.dip2px(190)));

                holder = new CategoryItemHolder();
                holder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_product_1);
                holder.statusText = (TextView) convertView.findViewById(R.id.tv_product_status_1);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title_1);
                holder.priceView = (JdMadeHorizontalPriceView) convertView
                        .findViewById(R.id.priceview);
                convertView.setTag(holder);
            } else {
                // A reused cell already carries its holder from the branch above, so no lookups
                // are repeated.
                holder = (CategoryItemHolder) convertView.getTag();
            }

            JDImageUtils.displayImage(sku.skuImg, holder.image);

            // saleStatus 0 shows "无货", 2 shows "即将开始", any other value hides the label; setting
            // visibility on both paths stops a recycled cell from keeping an earlier SKU's label.
            if (sku.saleStatus == 0 || 2 == sku.saleStatus) {
                holder.statusText.setVisibility(VISIBLE);
                holder.statusText.setText(sku.saleStatus == 0 ? "无货" : "即将开始");
            } else {
                holder.statusText.setVisibility(GONE);
            }

            holder.title.setText(sku.shortName);
            // Prices are laid out within a 130dp width.
            holder.priceView.setPrices(sku.jdPrice, sku.plusPrice, DPIUtil.dip2px(130));

            // Rebuilt on every bind so a recycled cell clicks through to the SKU it now shows.
            convertView.setOnClickListener(new NewGoodsSkuClickListener(this, sku));

            return convertView;
        }
    }
}
