// Stand-in for the host framework's layout inflation helper, over LayoutInflater.
package com.weltetia.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.jdsdk.JdSdk;

public class ImageUtil {
    public static View inflate(Context ctx, int layoutRes, ViewGroup root) {
        return LayoutInflater.from(ctx).inflate(layoutRes, root);
    }

    /**
     * Inflates with the application context.
     */
    public static View inflate(int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(JdSdk.getInstance().getApplication()).inflate(layoutRes, root, attachToRoot);
    }
}
