/*
 * Shows a floor with a title image above a horizontal product strip. onEmpty inflates the layout,
 * sets the title bar margins, sizes the title image and creates a JDMadeHorizontalRecyclerView in
 * code. onResult needs a floor head and at least three skus. It then shows the title image in
 * place of the text title bar and loads it through PreferredImageListener. Finally it replaces the
 * products container's content with the list, which it first fills with the skus.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.view.LoadCallback;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.FloorHeadEntity;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * 推荐楼层
 */
public class BabelJdMadePreferredView extends RelativeLayout implements LoadCallback {
    /**
     * Created in code in onEmpty rather than found in the layout, and reused by every onResult.
     */
    JDMadeHorizontalRecyclerView recyclerView;
    TextView subtitleText;
    LinearLayout titleBar;
    TextView titleText;
    SimpleDraweeView titleImage;
    /**
     * 整个楼层
     */
    private View rootView;
    private LinearLayout productsLayout;
    private FrameLayout titleBarFrame;

    @Override
    public final void onEmpty() {
        rootView = ImageUtil.inflate(getContext(), R.layout.jdmade_babel_preferred, null);
        LayoutParams rootViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The root is a RelativeLayout.LayoutParams because this view extends RelativeLayout, so
        // it spans the full width of this view.
        rootViewParams.width = LayoutParams.MATCH_PARENT;
        rootView.setLayoutParams(rootViewParams);
        titleBar = (LinearLayout) rootView.findViewById(R.id.ll_title_bar);
        /*标题*/
        FrameLayout.LayoutParams titleBarParams = (FrameLayout.LayoutParams) titleBar.getLayoutParams();
        // The cast means ll_title_bar's parent in the layout must be a FrameLayout. It is offset
        // by 30 and 50 design units on a 750-wide design.
        titleBarParams.topMargin = DPIUtil.getWidthByDesignValue750(30);
        titleBarParams.leftMargin = DPIUtil.getWidthByDesignValue750(50);
        titleBar.setLayoutParams(titleBarParams);
        titleText = (TextView) rootView.findViewById(R.id.tv_preferred_title);
        subtitleText = (TextView) rootView.findViewById(R.id.tv_preferred_subtitle);
        titleImage = (SimpleDraweeView) rootView.findViewById(R.id.iv_preferred_title_img);
        FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) titleImage.getLayoutParams();
        imgParams.topMargin = DPIUtil.getWidthByDesignValue750(30);
        imgParams.width = DPIUtil.getWidth();
        // The title image height is 6.5% of the screen width, truncated. For example, 1080 px
        // gives 70 px.
        imgParams.height = (int) (DPIUtil.getWidth() * 0.065);
        titleImage.setLayoutParams(imgParams);
        productsLayout = (LinearLayout) rootView.findViewById(R.id.ll_preferred_products);
        titleBarFrame = (FrameLayout) rootView.findViewById(R.id.fl_title_bar);
        recyclerView = new JDMadeHorizontalRecyclerView(getContext());
        // Turning off clipping to padding lets items draw into the list's padding while it
        // scrolls.
        recyclerView.setClipToPadding(false);
    }

    @Override
    public final void onResult(@NonNull Object bean) {
        FloorEntity entity = (FloorEntity) bean;
        removeAllViews();
        // With fewer than three skus, or no floor head, the view is left empty after
        // removeAllViews.
        if (entity == null || entity.floorHead == null || entity.skuList == null || entity.skuList.size() < 3) {
            return;
        }
        addView(rootView);
        FloorHeadEntity headEntity = entity.floorHead;
        // The text title bar is hidden and the image title is shown. The image listener gets the
        // floor head.
        titleBar.setVisibility(View.GONE);
        titleImage.setVisibility(View.VISIBLE);
        JDImageUtils.displayImage(headEntity.floorTitleImg, titleImage, new PreferredImageListener(this, headEntity));
        List<SkuEntity> skuList = entity.skuList;
        // The persistent list is detached from its old parent before being added again; adding a
        // view that still has a parent throws IllegalStateException.
        productsLayout.removeAllViews();

        recyclerView.setItems(skuList);

        productsLayout.addView(recyclerView);
    }

    public BabelJdMadePreferredView(Context context) {
        super(context);
    }

    public BabelJdMadePreferredView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BabelJdMadePreferredView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
