/*
 * Horizontal LinearLayout that, when a floor's data loads, shows one full-width strip in the
 * floor's background color, with a height that keeps the floor image's aspect ratio against the
 * screen width.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jd.lib.jdmade.view.LoadCallback;
import com.jd.lib.jdmade.helper.PriceUtils;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class FloorColorLayout extends LinearLayout implements LoadCallback {
    public FloorColorLayout(Context context) {
        super(context);
    }

    @Override
    public void onEmpty() {
        // Uses RecyclerView layout params, full width with wrap-content height, so the layout can
        // sit as a list item.
        setOrientation(HORIZONTAL);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onResult(@NonNull Object result) {
        FloorEntity entity = (FloorEntity) result;
        // Old children go first, so a result missing a size or color leaves the layout empty.
        removeAllViews();
        if(entity != null && !TextUtils.isEmpty(entity.imgHeight) && !TextUtils.isEmpty(entity.imgWidth) && !TextUtils.isEmpty(entity.floorBgColor)) {
            View view = new View(getContext());
            try{
                // Screen width scaled by imgHeight / imgWidth: 300 / 750 on a 1080 px screen gives
                // 432 px; a non-numeric size throws and nothing is added.
                double height = Double.parseDouble(entity.imgHeight)/Double.parseDouble(entity.imgWidth)*DPIUtil.getWidth();
                ViewGroup.LayoutParams ll_params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)height);
                // #efefef is passed to PriceUtils.parseColor as the default color.
                view.setBackgroundColor(PriceUtils.parseColor(entity.floorBgColor, Color.parseColor("#efefef")));
                addView(view,ll_params);
            }catch(Exception e){

            }
        }
    }
}
