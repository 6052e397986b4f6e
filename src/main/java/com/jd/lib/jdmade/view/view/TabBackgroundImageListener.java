/*
 * Replaces a tab's text with a loaded background image. The tab then shows only the bitmap, at the
 * strip's fixed tab size.
 */
package com.jd.lib.jdmade.view.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

final class TabBackgroundImageListener extends JDSimpleImageLoadingListener {
    final PagerSlidingTabStrip strip;
    final TextView textView;

    TabBackgroundImageListener(PagerSlidingTabStrip pagerSlidingTabStrip, TextView textView) {
        this.strip = pagerSlidingTabStrip;
        this.textView = textView;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Null or recycled bitmaps are skipped, and the tab keeps its text.
        if (loadedImage != null && !loadedImage.isRecycled()) {
            // Text and compound drawables are cleared so only the image remains visible.
            this.textView.setText("");
            this.textView.setCompoundDrawables(null, null, null, null);
            this.textView.setLayoutParams(this.strip.fixedTabLayoutParams);
            // setBackground exists from API 16; older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                this.textView.setBackground(new BitmapDrawable(this.strip.getResources(), loadedImage));
            } else {
                this.textView.setBackgroundDrawable(new BitmapDrawable(this.strip.getResources(), loadedImage));
            }
        }
    }
}
