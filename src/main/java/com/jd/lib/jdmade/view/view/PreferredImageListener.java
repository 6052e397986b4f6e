/*
 * Fallback for the preferred floor's title image: if the image fails to load, it is hidden and the
 * text title bar is shown in its place, filled from the floor head. The other callbacks do
 * nothing.
 */
package com.jd.lib.jdmade.view.view;

import android.graphics.Bitmap;
import android.view.View;

import com.jd.lib.jdmade.model.entity.FloorHeadEntity;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class PreferredImageListener implements JDImageLoadingListener {
    final BabelJdMadePreferredView view;
    final FloorHeadEntity entity;

    PreferredImageListener(BabelJdMadePreferredView view, FloorHeadEntity entity) {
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
        view.titleBar.setVisibility(View.VISIBLE);
        view.titleImage.setVisibility(View.GONE);
        // getCompatFloorTitle receives an empty string and 4, the same arguments the ranking floor
        // uses.
        view.titleText.setText(entity.getCompatFloorTitle("", 4));
        view.subtitleText.setText(entity.floorSubTitle);
    }

}
