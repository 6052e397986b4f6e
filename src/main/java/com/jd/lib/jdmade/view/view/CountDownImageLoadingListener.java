/*
 * Listens to the countdown view's title image load and reacts only when it fails. The start,
 * completion and cancel callbacks do nothing, so the text title stays as it was in those cases.
 */
package com.jd.lib.jdmade.view.view;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class CountDownImageLoadingListener implements JDImageLoadingListener {
final MiaoShaCountDownView countDownView;

CountDownImageLoadingListener(MiaoShaCountDownView miaoShaCountDownView) {
 this.countDownView = miaoShaCountDownView;
}

public final void onLoadingStarted(String imageUri, View view) {
}

public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
 // When the title image fails, the text title is shown in its place.
 this.countDownView.titleView.setVisibility(View.VISIBLE);
}

public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
}

public final void onLoadingCancelled(String imageUri, View view) {
}
}
