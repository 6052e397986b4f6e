/*
 * Fallback for a category floor's background image: when loading fails, it paints the background
 * with the floor colour, shows the title and subtitle, and lets showFloorHead fill the header from
 * the entity. Start, cancel and completion are ignored, so a loaded image leaves the title views
 * as they were.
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

final class CategoryImageListener implements JDImageLoadingListener {
    final BabelJdMadeCategoryView view;
    final FloorEntity entity;

    CategoryImageListener(BabelJdMadeCategoryView view, FloorEntity entity) {
        this.view = view;
        this.entity = entity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View v, JDFailReason failReason) {
        // floorBgColor is parsed with Color.parseColor("#d5d5d4") passed as the fallback value.
        view.floorBg.setImageDrawable(new ColorDrawable(PriceUtils.parseColor(entity.floorBgColor, Color.parseColor("#d5d5d4"))));
        view.subtitleText.setVisibility(View.VISIBLE);
        view.titleText.setVisibility(View.VISIBLE);
        BabelJdMadeCategoryView.showFloorHead(view, entity);
    }

}
