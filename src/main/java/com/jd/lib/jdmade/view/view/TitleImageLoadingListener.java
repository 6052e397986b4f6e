/*
 * Reveals the title image once its bitmap has loaded. On failure or cancel, the image view keeps
 * whatever visibility it had.
 */
package com.jd.lib.jdmade.view.view;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class TitleImageLoadingListener implements JDImageLoadingListener {
    final JDMadeTitleView titleView;

    TitleImageLoadingListener(JDMadeTitleView jDMadeTitleView) {
        this.titleView = jDMadeTitleView;
    }

    public final void onLoadingStarted(String imageUri, View view) {
    }

    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Made visible only here, so a failed load never shows an empty image.
        this.titleView.titleImage.setVisibility(View.VISIBLE);
        this.titleView.titleImage.setImageBitmap(loadedImage);
    }

    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
