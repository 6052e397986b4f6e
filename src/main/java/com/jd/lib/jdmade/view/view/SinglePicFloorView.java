/*
 * Renders a "1-1" style floor as one full-width picture whose height keeps the configured aspect
 * ratio, and opens the picture's jump when tapped. Every result clears the old children first, so
 * a model that fails validation leaves the floor empty.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.view.LoadCallback;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.PicEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 单一大图楼层
 */
public final class SinglePicFloorView extends LinearLayout implements LoadCallback {

    public SinglePicFloorView(Context context) {
        super(context);
    }

    @Override
    public final void onResult(@NonNull Object model) {
        final FloorEntity entity = ((FloorEntity) model);
        // Cleared before validation, so a rejected model does not leave the previous image behind.
        removeAllViews();
        // The style, a non-empty picture list and both dimension strings are all required. Only
        // the first picture is ever used.
        if (entity == null || !"1-1".equals(entity.floorStyle) || entity.picList == null || entity.picList.size() <= 0 || TextUtils.isEmpty(entity.imgHeight) || TextUtils.isEmpty(entity.imgWidth)) {
            return;
        }
        // Height is DPIUtil.getWidth() × imgHeight ÷ imgWidth in integer math, e.g. 1080 × 400 /
        // 750 = 576px. Non-numeric dimensions throw NumberFormatException, and a width of "0"
        // throws ArithmeticException.
        final SimpleDraweeView imageView = new SimpleDraweeView(getContext());
        //根据图片宽高比设置大图的高度
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.getWidth() * Integer.parseInt(entity.imgHeight) / Integer.parseInt(entity.imgWidth));
        //以图片边缘为基准拉伸
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // With FIT_XY the image is stretched to exactly these bounds.
        addView(imageView, layoutParams);
        final PicEntity data = entity.picList.get(0);
        JDImageUtils.displayImage(data.img, imageView, null, true);
        imageView.setOnClickListener(new PicClickListener(this, data));

    }

    @Override
    public final void onEmpty() {
        // Horizontal orientation with a match-parent width and a wrap-content height, which
        // collapses when the floor has no children.
        this.setOrientation(HORIZONTAL);
        this.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }
}
