/*
 * Follows the loading of a new-goods floor's image. On failure it falls back to a text title and a
 * plain colour background. On start and completion it only logs, and only in debug builds.
 */
package com.jd.lib.jdmade.view.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.jd.lib.jdmade.helper.PriceUtils;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.sdk.oklog.OKLog;

final class NewGoodsImageListener extends JDSimpleImageLoadingListener {
final NewGoodsLayout layout;
final FloorEntity floor;

NewGoodsImageListener(NewGoodsLayout newGoodsLayout, FloorEntity floorEntity) {
 this.layout = newGoodsLayout;
 this.floor = floorEntity;
}

@Override
public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
 super.onLoadingFailed(imageUri, view, failReason);
 if (OKLog.D) {
     OKLog.d("ppp_NewGoodsLayout", "onLoadingFailed  imageUri= " + imageUri + "    failReason=" + failReason);
 }
 // The title layout is shown only after a failure, whether or not the floor has a head.
 this.layout.titleLayout.setVisibility(View.VISIBLE);
 if (this.floor.floorHead != null) {
     // Title and subtitle come from the floor head; without a head, the layout shows whatever text
     // it already held.
     this.layout.titleView.setText(this.floor.floorHead.getCompatFloorTitle("", 4));
     this.layout.subTitleView.setText(this.floor.floorHead.floorSubTitle);
 }
 // The floor's colour string is parsed with #d5d5d4 passed as the fallback, then drawn as a solid
 // colour.
 this.layout.backgroundImage.setImageDrawable(new ColorDrawable(PriceUtils.parseColor(this.floor.floorBgColor, Color.parseColor("#d5d5d4"))));
}

@Override
public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
 super.onLoadingComplete(imageUri, view, loadedImage);
 if (OKLog.D) {
     OKLog.d("ppp_NewGoodsLayout", "onLoadingComplete  imageUri= " + imageUri);
 }
}

@Override
public final void onLoadingStarted(String imageUri, View view) {
 super.onLoadingStarted(imageUri, view);
 if (OKLog.D) {
     OKLog.d("ppp_NewGoodsLayout", "onLoadingStarted  imageUri= " + imageUri);
 }
}
}
