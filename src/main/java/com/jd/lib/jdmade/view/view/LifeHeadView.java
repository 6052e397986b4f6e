/*
 * Header image for a page, with a black overlay whose alpha the caller can change and a thin
 * shadow strip along the bottom edge. onEmpty builds the three children and has to run before
 * onResult, which sizes the view to the full screen width at the image's aspect ratio and loads
 * the image. setMaskAlpha does nothing until onEmpty has created the overlay.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.view.LoadCallback;
import com.jd.lib.jdmade.model.entity.LifeHeadViewEntity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public class LifeHeadView extends FrameLayout implements LoadCallback<LifeHeadViewEntity> {
    private SimpleDraweeView headImage;
    private View maskView;
    private View shadowView;

    public LifeHeadView(Context context) {
        super(context);
    }

    public LifeHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onEmpty() {
        headImage = new SimpleDraweeView(getContext());
        headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Children stack in the order they are added, so the mask covers the image and the shadow
        // sits on top of both.
        addView(headImage);

        maskView = new View(getContext());
        // Opaque black at first, so the image stays hidden until setMaskAlpha lowers the alpha.
        maskView.setBackgroundColor(0xff000000);
        addView(maskView);
        
        shadowView = new View(getContext());
        shadowView.setBackgroundResource(R.drawable.jdmade_life_header_shadow);
        // 10 dp strip pinned to the bottom edge.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(10f));
        layoutParams.gravity = Gravity.BOTTOM;
        addView(shadowView, layoutParams);
    }

    @Override
    public final void onResult(@NonNull LifeHeadViewEntity data) {
        // Checked despite @NonNull; invalid data leaves size and image unchanged.
        if(data == null || !data.isLegal()) {
            return;
        }
        
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = DPIUtil.getWidth();
        // Height follows the image ratio, e.g. a width of 1080 with ratio 0.5 gives 540 px.
        layoutParams.height = (int) (DPIUtil.getWidth() * 1f * data.getImgRatio());
        setLayoutParams(layoutParams);

        JDImageUtils.displayImage(data.headImg, headImage);
    }

    public final void setMaskAlpha(int alpha) {
        // Clamped to the 0–255 range that Drawable alpha takes: 300 becomes 255 and -5 becomes 0.
        alpha = Math.max(0, Math.min(alpha, 255));
        if(maskView != null) {
            maskView.getBackground().setAlpha(alpha);
        }
    }
}
