// Stand-in for the host framework's image loader: fetches the URL over HTTP on a worker thread, decodes it and reports to the listener on the main thread.
package com.weltetia.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class JDImageUtils {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, new WorkerFactory());
    /**
     * The latest load of each view (main thread only): an older load that ends later is cancelled.
     */
    private static final Map<View, Load> LATEST = new WeakHashMap<View, Load>();

    public static void displayImage(String url, SimpleDraweeView view) {
        start(url, view, null);
    }

    public static void displayImage(String url, SimpleDraweeView view, JDImageLoadingListener listener) {
        start(url, view, listener);
    }

    /**
     * options: display options of the host loader; callers pass null.
     */
    public static void displayImage(String url, SimpleDraweeView view, Object options, JDImageLoadingListener listener) {
        start(url, view, listener);
    }

    /**
     * options: display options of the host loader; callers pass null.
     */
    public static void displayImage(String url, SimpleDraweeView view, Object options, boolean flag) {
        start(url, view, null);
    }

    /**
     * Loads the bitmap without a view; it arrives in onLoadingComplete.
     */
    public static void loadImage(String url, JDImageLoadingListener listener) {
        start(url, null, listener);
    }

    private static void start(String url, SimpleDraweeView view, JDImageLoadingListener listener) {
        Load load = new Load(url, view, listener);
        if (view != null) {
            LATEST.put(view, load);
            view.setImageDrawable(null);
        }
        if (listener != null) {
            listener.onLoadingStarted(url, view);
        }
        if (TextUtils.isEmpty(url)) {
            load.reason = new JDFailReason("EMPTY_URL", null);
            new Handler(Looper.getMainLooper()).post(load);
        } else {
            EXECUTOR.execute(load);
        }
    }

    /**
     * Runs twice: on a worker thread to fetch and decode, then on the main thread to deliver.
     */
    private static final class Load implements Runnable {
        final String url;
        final SimpleDraweeView view;
        final JDImageLoadingListener listener;
        Bitmap bitmap;
        JDFailReason reason;

        Load(String url, SimpleDraweeView view, JDImageLoadingListener listener) {
            this.url = url;
            this.view = view;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                deliver();
                return;
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    byte[] data = HttpGroup.read(connection.getInputStream());
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap == null) {
                        reason = new JDFailReason("DECODING_ERROR", null);
                    }
                } else {
                    reason = new JDFailReason("HTTP " + code, null);
                }
                connection.disconnect();
            } catch (IOException e) {
                reason = new JDFailReason("IO_ERROR", e);
            }
            new Handler(Looper.getMainLooper()).post(this);
        }

        private void deliver() {
            if (view != null) {
                if (LATEST.get(view) != this) {
                    if (listener != null) {
                        listener.onLoadingCancelled(url, view);
                    }
                    return;
                }
                LATEST.remove(view);
            }
            if (bitmap != null) {
                if (view != null) {
                    view.setImageBitmap(bitmap);
                }
                if (listener != null) {
                    listener.onLoadingComplete(url, view, bitmap);
                }
            } else if (listener != null) {
                listener.onLoadingFailed(url, view, reason);
            }
        }
    }

    private static final class WorkerFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "JDImageUtils");
            t.setDaemon(true);
            return t;
        }
    }
}
