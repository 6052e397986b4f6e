/*
 * Listens to the image load of one banner image view and reacts only to failure, putting a default
 * drawable in place when the view shows nothing yet.
 */
package com.jd.lib.jdmade.view.view;

import android.graphics.Bitmap;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class BannerFailImageListener implements JDImageLoadingListener {
    final JDMadeHomeBannerView bannerView;
    final SimpleDraweeView imageView;

    BannerFailImageListener(JDMadeHomeBannerView bannerView, SimpleDraweeView imageView) {
        this.bannerView = bannerView;
        this.imageView = imageView;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        // The default is set only when the view has no drawable, so a failed reload never replaces
        // an image already on screen.
        if (imageView.getDrawable() == null) {
            imageView.setImageResource(R.drawable.jdmade_home_banner_default_title);
        }
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {

    }
}
