/*
 * Fallback for a life floor's background image: on failure it hides the image and shows a plain
 * coloured view along with the title and subtitle, which showFloorTitle fills. It also sizes and
 * tints that view when the floor has a colour. The other callbacks do nothing.
 */
package com.jd.lib.jdmade.view.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.jd.lib.jdmade.helper.PriceUtils;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.jdsdk.utils.DPIUtil;

final class LifeImageListener implements JDImageLoadingListener {
    final BabelJdMadeLifeView view;
    final FloorEntity entity;

    LifeImageListener(BabelJdMadeLifeView view, FloorEntity entity) {
        this.view = view;
        this.entity = entity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View v, JDFailReason failReason) {
        view.titleText.setVisibility(View.VISIBLE);
        view.subtitleText.setVisibility(View.VISIBLE);
        view.bgView.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the failed image takes no space in the layout.
        view.bgImage.setVisibility(View.GONE);
        BabelJdMadeLifeView.showFloorTitle(view, entity);
        // Sizing and tinting run only when there is a floor colour, and any exception thrown
        // inside is swallowed so the fallback still completes.
        if (!TextUtils.isEmpty(entity.floorBgColor)) {
            try {
                // A 500 by 500 square, with each side converted by
                // DPIUtil.getWidthByDesignValue750; gravity RIGHT is set afterwards on the same
                // params object.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DPIUtil.getWidthByDesignValue750(500), DPIUtil.getWidthByDesignValue750(500));
                view.bgView.setLayoutParams(lp);
                lp.gravity = Gravity.RIGHT;
                if (!TextUtils.isEmpty(entity.floorBgColor)) {
                    view.bgView.setBackgroundColor(PriceUtils.parseColor(entity.floorBgColor, Color.parseColor("#d5d5d4")));
                }
            } catch (final Exception e) {

            }
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
