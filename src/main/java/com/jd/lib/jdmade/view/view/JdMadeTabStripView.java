/*
 * A tab strip whose tabs are text or remote icons. Each tab is at least an equal share of the
 * screen width, and wider when its content needs it. setTabEntities sets colours, text size, the
 * indicator and the scroll offset, and computes that share. The add methods size each tab from the
 * share and end in addTab, which wires a click that moves the bound pager to the tab's position.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.model.entity.TabEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public final class JdMadeTabStripView extends PagerSlidingTabStrip {

    private int lastSelected = -1;
    private int tabWidth2;
    private int tabHeight2 = DPIUtil.dip2px(getContext(), 40.0F);
    /**
     * Serves both as the text size in px and as part of the scroll offset.
     */
    private int tabPadding2 = DPIUtil.getWidthByDesignValue750(30);
    private int horizontalPadding = DPIUtil.getWidthByDesignValue750(23);
    private int iconWidth = DPIUtil.getWidthByDesignValue750(45);
    private int iconHeight = DPIUtil.getWidthByDesignValue750(30);
    private int fixedIndicatorWidth = DPIUtil.getWidthByDesignValue750(28);
    private int indicatorHeight2 = DPIUtil.getWidthByDesignValue750(4);
    private Paint textPaint;
    private int tabCount2;

    public JdMadeTabStripView(Context context) {
        super(context);
        // Clears the inherited divider, underline colour and tab padding; addTab applies this zero
        // padding to every tab.
        this.dividerColor = 0;
        this.tabPadding = 0;
        this.underlineColor = 0;
    }

    /**
     * 设置tab内容
     */
    public final void setTabEntities(@NonNull List<TabEntity> data) {
        // Selection resets to the first tab on every call, even when data is null.
        selectedPosition = 0;
        if (data != null) {
            this.tabCount2 = data.size();
            // An empty list clears the tabs and collapses the strip to 1 px; the view must already
            // have layout params here.
            if (this.tabCount2 <= 0) {
                removeAllViews();
                setBackgroundDrawable(null);
                getLayoutParams().height = 1;
                return;
            }
            setIndicatorHeight(indicatorHeight2);
            setIndicatorWidth(fixedIndicatorWidth);
            // Keeps the selected tab near mid-screen. With a 750 px screen and the two paddings at
            // 30 and 23 px, the offset is 375 - 30 - 23 = 322 px.
            setScrollOffset((DPIUtil.getWidth() / 2) - tabPadding2 - horizontalPadding);
            setDefaultTextColor();
            setSelectedTextColor(Color.parseColor("#C45555"));
            setIndicatorColor(Color.parseColor("#C45555"));
            // The same value sizes textPaint in addTextTab, so measured widths match the drawn
            // text.
            setTextSizePx(tabPadding2);
            if (tabCount2 > 0) {
                // An equal share of the screen, e.g. 1080 px over 4 tabs gives 270 px.
                this.tabWidth2 = DPIUtil.getWidth() / tabCount2;
            }
            setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    protected final void addTextTab(int position, CharSequence title) {
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        int divisionX = horizontalPadding;
        int divisionWidth = tabWidth2;
        int tabTextSize = tabPadding2;
        if (textPaint == null) textPaint = new Paint();
        textPaint.setTextSize(tabTextSize);
        if (!TextUtils.isEmpty(title)) {
            int titleTextWidth = (int) textPaint.measureText(title.toString());
            // the tab grows to fit the text plus padding on both sides
            int lastTabWidth = titleTextWidth + divisionX * 2;
            // A 100 px title with 23 px padding needs 146 px and keeps a 270 px share, while a 250
            // px title needs 296 px and widens its tab. With no share computed yet (0), the
            // measured width is used, and an empty title keeps the share.
            if (lastTabWidth >= divisionWidth || divisionWidth <= 0) {
                divisionWidth = lastTabWidth;
            }
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                divisionWidth, tabHeight2);
        textView.setLayoutParams(params);
        addTab(position, textView);
    }

    @Override
    protected final void addImageTab(final int position, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            // With no icon URL, the tab falls back to the page's title; the pager and its adapter
            // must be set.
            CharSequence pageTitle = pager.getAdapter().getPageTitle(position);
            addTextTab(position, pageTitle);
        } else {
            SimpleDraweeView imageView = new SimpleDraweeView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconWidth, iconHeight);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            int divisionX = horizontalPadding;
            int divisionWidth = tabWidth2;
            // The container is at least the icon width plus padding on both sides, and the icon
            // sits centred at its fixed size.
            int lastTabWidth = iconWidth + divisionX * 2;
            if (lastTabWidth >= divisionWidth) {
                divisionWidth = lastTabWidth;
            }
            LinearLayout linearLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(divisionWidth, tabHeight2);
            layoutParams.gravity = Gravity.CENTER;
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.addView(imageView);
            addTab(position, linearLayout);
            JDImageUtils.displayImage(imageUrl, imageView, null, new TabIconLoadingListener(this));
        }
    }

    @Override
    protected final void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new TabClickListener2(this, position));
        tabView.setPadding(tabPadding, 0, tabPadding, 0);
        // Inserted at position, so that index must be valid for the container when the tab is
        // added.
        tabsContainer.addView(tabView, position);
    }
}
