/*
 * Fallback for the head image of a special recommendation floor: when it fails to load, the head
 * image is filled with a solid drawable of the floor colour. The other callbacks do nothing.
 */
package com.jd.lib.jdmade.view.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.jd.lib.jdmade.helper.PriceUtils;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class SpecRecommendImageListener implements JDImageLoadingListener {
    final BabelJdMadeSpecRecommendView view;
    final FloorEntity entity;

    SpecRecommendImageListener(BabelJdMadeSpecRecommendView view, FloorEntity entity) {
        this.view = view;
        this.entity = entity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View v, JDFailReason failReason) {
        // Same colour rule as the middle image in SpecRecommendAltImageListener, with
        // Color.parseColor("#91bead") passed as the fallback.
        view.headImage.setImageDrawable(new ColorDrawable(PriceUtils.parseColor(entity.floorBgColor, Color.parseColor("#91bead"))));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
