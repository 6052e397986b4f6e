/*
 * Shows a special recommendation floor: a header image with a subtitle line, then an optional
 * middle image and one or two SpecRecommendItemView rows. onEmpty inflates the layout and sizes
 * the header to 18.4% of the screen width, the middle image to 24% and the bottom block to 150dp.
 * It also pushes the recommend list down by the header height. onResult needs a floor head. It
 * hides the optional parts, sets the subtitle and loads the header image, then, only if skus
 * exist, shows the middle image and white block. Finally it adds either one item, or the first two
 * items over a colored bottom block.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.view.LoadCallback;
import com.jd.lib.jdmade.helper.PriceUtils;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.FloorHeadEntity;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class BabelJdMadeSpecRecommendView extends LinearLayout implements LoadCallback {
    /**
     * 整个楼层
     */
    private View rootView;
    SimpleDraweeView headImage;
    private TextView timeText;
    private LinearLayout recommendLayout;
    SimpleDraweeView middleImage;

    private View whiteView;
    private View bottomView;

    public BabelJdMadeSpecRecommendView(Context context) {
        super(context);
    }

    public BabelJdMadeSpecRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BabelJdMadeSpecRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onEmpty() {
        // Inflated with no parent and kept; onResult attaches it only when the floor has a head.
        rootView = ImageUtil.inflate(getContext(), R.layout.jdmade_spec_recommend, null);
        //头
        headImage = (SimpleDraweeView) rootView.findViewById(R.id.spec_head_img);
        // The cast means spec_head_img's parent must be a FrameLayout. The height is 0.184 of the
        // screen width, truncated; for example, 1080 px gives 198 px.
        FrameLayout.LayoutParams headParams= (FrameLayout.LayoutParams) headImage.getLayoutParams();
        headParams.width= DPIUtil.getWidth();
        headParams.height= (int) (0.184*headParams.width);
        headImage.setLayoutParams(headParams);
        timeText = (TextView) rootView.findViewById(R.id.tv_time);
        middleImage = (SimpleDraweeView) rootView.findViewById(R.id.spec_middle_img);
        LinearLayout.LayoutParams middleParams= (LinearLayout.LayoutParams) middleImage.getLayoutParams();
        middleParams.width= LayoutParams.MATCH_PARENT;
        // The middle height is based on the screen width stored in headParams, not on its own
        // MATCH_PARENT width. For example, 1080 px gives 259 px.
        middleParams.height= (int) (0.24*headParams.width);
        middleImage.setLayoutParams(middleParams);
        bottomView =  rootView.findViewById(R.id.view_bottom);
        LinearLayout.LayoutParams bottomViewParams= (LinearLayout.LayoutParams) bottomView.getLayoutParams();
        bottomViewParams.width= DPIUtil.getWidth();
        bottomViewParams.height=DPIUtil.dip2px(150);
        bottomView.setLayoutParams(bottomViewParams);
        whiteView=rootView.findViewById(R.id.view_white);
        recommendLayout = (LinearLayout) rootView.findViewById(R.id.ll_recommend);
        FrameLayout.LayoutParams recommendLayoutParams= (FrameLayout.LayoutParams) recommendLayout.getLayoutParams();
        // The recommend list starts exactly where the header image ends, so the items sit below it
        // inside the FrameLayout.
        recommendLayoutParams.topMargin=headParams.height;
        recommendLayout.setLayoutParams(recommendLayoutParams);
    }

    @Override
    public final void onResult(@NonNull Object bean) {
        FloorEntity entity = (FloorEntity) bean;
        // The root is detached first, so a null entity or a missing floor head leaves the view
        // empty.
        removeAllViews();
        if (entity == null) {
            return;
        }
        FloorHeadEntity floorHead = entity.floorHead;
        if (floorHead == null) {
            return;
        }
        addView(rootView);
        // The optional parts are reset to GONE and the old item rows are dropped on every result,
        // so nothing from an earlier floor stays visible.
        middleImage.setVisibility(GONE);
        bottomView.setVisibility(View.GONE);
        whiteView.setVisibility(View.GONE);
        recommendLayout.removeAllViews();
        timeText.setText(floorHead.floorSubTitle);
        /*加载头部图片*/
        String headImageUrl = floorHead.floorTitleImg;
        // The header image loads even when there are no skus; the listener gets this view and the
        // entity.
        JDImageUtils.displayImage(headImageUrl, headImage, new SpecRecommendImageListener(this, entity));
        /*加载推荐内容*/
        List<SkuEntity> skuList = entity.skuList;
        // With no skus, only the header image and the subtitle text remain.
        if (skuList == null || skuList.size() == 0) {
            return;
        }
        middleImage.setVisibility(View.VISIBLE);
        whiteView.setVisibility(View.VISIBLE);
        JDImageUtils.displayImage(entity.floorBgImg, middleImage, new SpecRecommendAltImageListener(this, entity));
        // A single sku is bound with the flag set to true, and the bottom block stays hidden.
        if (skuList.size() == 1) {//一个商品
            SpecRecommendItemView itemView = new SpecRecommendItemView(getContext());
            itemView.bind(skuList.get(0), true, skuList.size());
            recommendLayout.addView(itemView);
        } else if (skuList.size() > 1) {//多个商品
            bottomView.setVisibility(View.VISIBLE);
            // The bottom block is colored from floorBgColor, with the parsed #91bead passed to
            // PriceUtils as the default.
            bottomView.setBackgroundColor(PriceUtils.parseColor(entity.floorBgColor, Color.parseColor("#91bead")));
            // Only the first two skus are shown. A size greater than 1 guarantees that get(1)
            // exists; the flag is true only for the second item.
            for (int i = 0; i < 2; i++) {
                SpecRecommendItemView itemView = new SpecRecommendItemView(getContext());
                itemView.bind(skuList.get(i),i==1, skuList.size());
                if(i==1) {
                    // These are LinearLayout.LayoutParams, since this class extends LinearLayout,
                    // which matches the LinearLayout recommend list. They put a 20 design-unit gap
                    // above the second item.
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.topMargin = DPIUtil.getWidthByDesignValue750(20);
                    itemView.setLayoutParams(params);
                }
                recommendLayout.addView(itemView);
            }
        }
    }
}
