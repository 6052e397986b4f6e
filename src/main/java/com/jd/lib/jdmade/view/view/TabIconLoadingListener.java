/*
 * Receives load callbacks for an icon tab and takes no action in any of them. Showing the icon is
 * left to the image loader itself.
 */
package com.jd.lib.jdmade.view.view;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class TabIconLoadingListener implements JDImageLoadingListener {
    final JdMadeTabStripView strip;

    TabIconLoadingListener(JdMadeTabStripView jdMadeTabStripView) {
        this.strip = jdMadeTabStripView;
    }

    public final void onLoadingStarted(String imageUri, View view) {
    }

    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
    }

    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
