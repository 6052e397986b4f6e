/*
 * Handles image-load callbacks for one carousel image view. It acts only when loading fails,
 * giving that view a default title drawable as its background; the other callbacks are ignored.
 */
package com.jd.lib.jdmade.view.view;

import android.graphics.Bitmap;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class CarouselImageLoadingListener implements JDImageLoadingListener {
final BabelHomeCarouselView carousel;
final SimpleDraweeView imageView;

CarouselImageLoadingListener(BabelHomeCarouselView babelHomeCarouselView, SimpleDraweeView simpleDraweeView) {
 this.carousel = babelHomeCarouselView;
 this.imageView = simpleDraweeView;
}

public final void onLoadingStarted(String imageUri, View view) {
}

public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
 // The fallback goes on the view captured at construction, not on the callback's view argument.
 this.imageView.setBackgroundResource(R.drawable.jdmade_home_banner_default_title);
}

public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
}

public final void onLoadingCancelled(String imageUri, View view) {
}
}
