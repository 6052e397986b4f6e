/*
 * Renders a product category floor: a background image with a title area, an optional topic block,
 * and a grid of SKU cells three to a row. onEmpty inflates the layout once, looks up the child
 * views and attaches a SkuAdapter to the grid. onResult must come after it and rebinds everything
 * for each floor. A floor is drawn only when its style is "1-1" with exactly three SKUs or "1-2"
 * with exactly six; anything else leaves the view empty. The grid is measured after the adapter is
 * filled, and that height sizes the shadow behind the grid.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.view.LoadCallback;
import com.jd.lib.jdmade.helper.PriceUtils;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.FloorHeadEntity;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.jd.lib.jdmade.model.entity.ThemeInfoEntity;
import com.jd.lib.jdmade.view.holder.CategoryItemHolder;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品类目+skus 楼层.
 */

public class BabelJdMadeCategoryView extends LinearLayout implements LoadCallback {

    /**
     * Inflated once in onEmpty and re-added by every onResult that passes validation.
     */
    private View rootView;
    private LinearLayout titleLayout;
    private FrameLayout gridContainer;
    private FrameLayout specTopicLayout; // 专题区
    private View gridShadow;
    // 标题模式
    TextView titleText; // 商品类目
    TextView subtitleText; // slogan
    // 底图模式
    SimpleDraweeView floorBg;
    // 专题推广区
    private TextView specTitle; // 专题标题
    private TextView specSubtitle; // 专题slogan
    private SimpleDraweeView specImage; // 专题图片

    private SkuAdapter skuAdapter;

    //商品类型
    private CompatGridView gridView;

    // 显示楼层标题和副标题
    static void showFloorHead(BabelJdMadeCategoryView view, FloorEntity floorEntity) {
        // Does nothing when the floor has no head, so the title views keep their earlier text; it
        // sets only text, not visibility.
        FloorHeadEntity floorHead = floorEntity.floorHead;
        if (floorHead != null) {
            view.titleText.setText(floorHead.floorTitle);
            view.subtitleText.setText(floorHead.floorSubTitle);
        }
    }

    @Override
    public final void onEmpty() {
        rootView = ImageUtil.inflate(getContext(), R.layout.jdmade_babel_category, null);
        floorBg = (SimpleDraweeView) rootView.findViewById(R.id.floor_bg);
        // The background is screen width minus 20 dp, with a height of 0.67 of that; e.g. on a
        // 1080 px screen where 20 dp is 60 px it becomes 1020 x 683.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) floorBg.getLayoutParams();
        lp.width = DPIUtil.getWidth() - DPIUtil.dip2px(20);
        lp.height = (int) (lp.width * 0.67 );
        floorBg.setLayoutParams(lp);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.ll_title);
        gridContainer = (FrameLayout) rootView.findViewById(R.id.fl_grid);
        specTopicLayout = (FrameLayout) rootView.findViewById(R.id.fl_spec_topic);
        // 标题模式
        titleText = (TextView) rootView.findViewById(R.id.title_text);
        subtitleText = (TextView) rootView.findViewById(R.id.tv_subtitle);
        // 专题模式
        specTitle = (TextView) rootView.findViewById(R.id.tv_spec_title);
        specSubtitle = (TextView) rootView.findViewById(R.id.tv_spec_subtitle);
        specImage = (SimpleDraweeView) rootView.findViewById(R.id.iv_spec_img);
        gridView = (CompatGridView) rootView.findViewById(R.id.grid_view);
        gridShadow = rootView.findViewById(R.id.grid_shadow);
        // One adapter per view, reused by every onResult through setData.
        skuAdapter = new SkuAdapter();
        gridView.setAdapter(skuAdapter);
    }

    @Override
    public final void onResult(@NonNull Object data) {
        FloorEntity floorEntity = (FloorEntity) data;
        removeAllViews();
        // Checks run in order: null floor, empty style, no SKUs, then the style-specific SKU
        // count; each failure returns with the view already cleared.
        if (floorEntity == null) {
            return;
        }
        String floorStyle = floorEntity.floorStyle;
        if (TextUtils.isEmpty(floorStyle)) {
            // 样式错误不做渲染
            return;
        }
        List<SkuEntity> skus = floorEntity.skuList;
        if (skus == null || skus.size() == 0) {
            // 没有单品不做渲染
            return;
        }
        int size = skus.size();
        // Style "1-1" needs exactly three SKUs and "1-2" exactly six; e.g. five SKUs under "1-2"
        // draws nothing.
        if ("1-1".equals(floorStyle)) {
            if (size != 3) {
                // 样式1-1商品数量为3个
                return;
            }
        } else if ("1-2".equals(floorStyle)) {
            if (size != 6) {
                // 样式1-2商品数量为6个
                return;
            }
        } else {
            // 暂时未定义其他样式，不做渲染
            return;
        }

        addView(rootView);
        // The click listener is rebuilt on each call so it carries the current floor.
        titleLayout.setOnClickListener(new CategorySwitchTabClickListener(this, floorEntity));

        // The title texts start hidden, and the background load is given a listener that holds
        // this view and the floor.
        titleText.setVisibility(INVISIBLE);
        subtitleText.setVisibility(INVISIBLE);
        JDImageUtils.displayImage(floorEntity.floorBgImg, floorBg, new CategoryImageListener(this, floorEntity));

        FrameLayout.LayoutParams shadowLp = (FrameLayout.LayoutParams) gridShadow.getLayoutParams();
        LayoutParams gridConLp = (LayoutParams) gridContainer.getLayoutParams();
        FrameLayout.LayoutParams gridLp = (FrameLayout.LayoutParams) gridView.getLayoutParams();
        // Shadow width is reset to wrap content; its height is computed only after the grid is
        // measured below.
        shadowLp.width = LayoutParams.WRAP_CONTENT;
        // Style "1-2" hides the topic block and adds top margins; "1-1" shows the topic block only
        // when themeInfo exists.
        if ("1-2".equals(floorStyle)) {
            specTopicLayout.setVisibility(GONE);
            gridConLp.topMargin = DPIUtil.dip2px(5);
            gridLp.topMargin = DPIUtil.dip2px(10);
        } else if ("1-1".equals(floorStyle)) {
            ThemeInfoEntity themeInfo = floorEntity.themeInfo;
            if (themeInfo == null) {
                specTopicLayout.setVisibility(GONE);
            } else {
                specTopicLayout.setVisibility(VISIBLE);
                // An empty theme title hides the title view, while the slogan and the image are
                // set regardless.
                if (!TextUtils.isEmpty(themeInfo.themeTitle)) {
                    specTitle.setText(themeInfo.themeTitle);
                    specTitle.setVisibility(VISIBLE);
                } else {
                    specTitle.setVisibility(GONE);
                }
                specSubtitle.setText(themeInfo.themeSlogan);
                JDImageUtils.displayImage(themeInfo.themeImg, specImage);
                specTopicLayout.setOnClickListener(new CategoryTopicClickListener(
                        this, floorEntity, themeInfo));
            }
        }
        // The params are applied back so the margin changes are in place before measuring.
        gridView.setLayoutParams(gridLp);
        gridContainer.setLayoutParams(gridConLp);
        skuAdapter.setData(skus, floorEntity);
        skuAdapter.notifyDataSetChanged();
        // Both specs are MeasureSpec value 0, i.e. UNSPECIFIED; this must follow setData and
        // notifyDataSetChanged so the measured height reflects the new SKUs.
        gridView.measure(0, 0);

        if ("1-2".equals(floorStyle)) {
            // The shadow covers the grid height plus design value 25, and for "1-2" also the 10 dp
            // grid top margin.
            shadowLp.height = gridView.getMeasuredHeight() + DPIUtil.getWidthByDesignValue750(25) + gridLp.topMargin;
        } else if ("1-1".equals(floorStyle)) {
            shadowLp.height = gridView.getMeasuredHeight() + DPIUtil.getWidthByDesignValue750(25);
        }
        gridShadow.setLayoutParams(shadowLp );
    }

    /**
     * Adapter over its own copy of the floor's SKUs; each cell is one third of the usable width
     * and keeps a CategoryItemHolder as its tag.
     */
    final class SkuAdapter extends BaseAdapter {
        private List<SkuEntity> skus;
        FloorEntity floor;
        final BabelJdMadeCategoryView view = BabelJdMadeCategoryView.this;

        /**
         * Replaces the contents of a list the adapter owns rather than keeping the caller's list,
         * so later changes to the floor list do not reach the grid until setData runs again.
         */
        public final void setData(List<SkuEntity> skus, FloorEntity floor) {
            if (this.skus == null) {
                this.skus = new ArrayList<>();
            }
            if (this.skus != null) {
                this.skus.clear();
            }
            this.skus.addAll(skus);
            this.floor = floor;
        }

        @Override
        public final int getCount() {
            return (skus == null) ? 0 : skus.size();
        }

        @Override
        public final Object getItem(int position) {
            return (skus == null) ? null : skus.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Reads skus directly, so it relies on setData having filled the list.
            final SkuEntity sku = skus.get(position);
            CategoryItemHolder holder;
            // Screen width less two 5 dp and two 10 dp margins, split three ways; e.g. with 5 dp =
            // 15 px and 10 dp = 30 px on a 1080 px screen, (1080 - 30 - 60) / 3 = 330 px.
            int itemWidth =  (DPIUtil.getWidth() - DPIUtil.dip2px(5) * 2 - DPIUtil.dip2px(10) * 2 ) / 3;
            // New cells are inflated, sized to itemWidth by a design-value-361 height, and given a
            // square image 10 dp narrower than the cell; recycled cells reuse the holder in their
            // tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_item_product_category, null);
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(itemWidth, DPIUtil.getWidthByDesignValue750(361));
                convertView.setLayoutParams(lp);
                holder = new CategoryItemHolder();
                holder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_product_2);
                RelativeLayout.LayoutParams imgLp = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
                imgLp.width = itemWidth - DPIUtil.dip2px(10);
                imgLp.height = imgLp.width;
                holder.image.setLayoutParams(imgLp);
                holder.statusText = (TextView) convertView.findViewById(R.id.tv_product_status_2);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title_2);
                holder.promoPrice = (TextView) convertView.findViewById(R.id.tv_promo_price_2);
                FontsUtil.changeTextFont(holder.promoPrice);
                holder.plusPrice = (TextView) convertView.findViewById(R.id.tv_plus_price_2);
                FontsUtil.changeTextFont(holder.plusPrice, 4098);
                convertView.setTag(holder);
            } else {
                holder = (CategoryItemHolder) convertView.getTag();
            }
            // 商品主图
            JDImageUtils.displayImage(sku.skuImg, holder.image);
            // Sale status 0 or 2 shows the status label with a text per status; every other status
            // hides it, which resets recycled cells.
            if (sku.saleStatus == 0 || 2 == sku.saleStatus) {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(sku.saleStatus == 0 ? "无货" : "即将开始");
            } else {
                holder.statusText.setVisibility(View.GONE);
            }
            // 商品标题
            holder.title.setText(sku.shortName);
            // 京东价
            String price = PriceUtils.ellipsizePrice(sku.jdPrice, itemWidth - DPIUtil.dip2px(10), holder.promoPrice.getPaint()
                    , "...",
                    "暂无报价");
            // The price was shortened to fit the cell width; only a real price gets span
            // formatting, while the placeholder text is set as is.
            if (!TextUtils.equals("暂无报价", price)) {
                holder.promoPrice.setText(PriceUtils.buildPriceSpan(getContext(), price));
            } else {
                holder.promoPrice.setText(price);
            }
            // plus价
            CharSequence plus = PriceUtils.buildPlusPriceSpan(getContext(),
                    PriceUtils.ellipsizePrice(sku.plusPrice, DPIUtil.dip2px(75),
                            holder.plusPrice.getPaint(), "...", "暂无报价"));
            // 动态调整京东价的位置
            RelativeLayout.LayoutParams promoLp = (RelativeLayout.LayoutParams) holder.promoPrice.getLayoutParams();
            // When the plus text equals the placeholder, the plus row is hidden and the main price
            // gets a 40 dp top margin; otherwise the plus text is shown and the margin is 32.5 dp.
            if (TextUtils.equals("暂无报价", plus)) {
                holder.plusPrice.setVisibility(View.GONE);
                promoLp.topMargin = DPIUtil.dip2px(40);
            } else {
                holder.plusPrice.setVisibility(View.VISIBLE);
                holder.plusPrice.setText(plus);
                promoLp.topMargin = DPIUtil.dip2px(32.5f);
            }
            holder.promoPrice.setLayoutParams(promoLp);
            // A new listener on every bind so a recycled cell reports its current SKU.
            convertView.setOnClickListener(new CategorySkuClickListener(this, sku));
            return convertView;
        }
    }

    public BabelJdMadeCategoryView(Context context) {
        super(context);
    }

    public BabelJdMadeCategoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BabelJdMadeCategoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
