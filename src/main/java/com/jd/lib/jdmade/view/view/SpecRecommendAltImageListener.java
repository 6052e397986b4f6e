/*
 * Fallback for the middle image of a special recommendation floor: when loading fails, the middle
 * image shows a solid drawable of the floor colour instead. Start, completion and cancellation
 * need no handling.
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

final class SpecRecommendAltImageListener implements JDImageLoadingListener {
    final BabelJdMadeSpecRecommendView view;
    final FloorEntity entity;

    SpecRecommendAltImageListener(BabelJdMadeSpecRecommendView view, FloorEntity entity) {
        this.view = view;
        this.entity = entity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View v, JDFailReason failReason) {
        // Color.parseColor("#91bead") is passed as the fallback, a different default from the
        // other floors' "#d5d5d4"; SpecRecommendImageListener does the same for the head image.
        view.middleImage.setImageDrawable(new ColorDrawable(PriceUtils.parseColor(entity.floorBgColor, Color.parseColor("#91bead"))));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
