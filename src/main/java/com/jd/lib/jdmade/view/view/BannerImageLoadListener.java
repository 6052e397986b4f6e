/*
 * Stores each successfully loaded banner bitmap in a shared SparseArray, keyed by the loaded
 * view's Integer tag. Start, failure and cancel events are ignored.
 */
package com.jd.lib.jdmade.view.view;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class BannerImageLoadListener implements JDImageLoadingListener {
    final JDMadeHomeBannerView bannerView;
    final SparseArray      bitmapCache;

    BannerImageLoadListener(JDMadeHomeBannerView bannerView, SparseArray bitmapCache) {
        this.bannerView = bannerView;
        this.bitmapCache = bitmapCache;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Locks on the banner view's bannerView field, so this write cannot interleave with any
        // other code that locks the same object while using the cache.
        synchronized (bannerView.bannerView) {
            // The view's tag must be an Integer or the cast throws. A repeated tag overwrites the
            // earlier bitmap.
            bitmapCache.put((Integer) view.getTag(), loadedImage);
        }
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
