// Stand-in for the host SDK's screen-size helper, over the display metrics (works without an init call).
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.weltetia.jdsdk.JdSdk;

public class DPIUtil {
    private static DisplayMetrics metrics() {
        if (JdSdk.getInstance().getApplication() != null) {
            return JdSdk.getInstance().getApplication().getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }

    /**
     * Scales a value of a 750 px wide design to the screen width.
     */
    public static int getWidthByDesignValue750(int designPx) {
        return Math.round(designPx * getWidth() / 750f);
    }

    /**
     * Scales a value of a 720 px wide design to the screen width.
     */
    public static int getWidthByDesignValue720(int designPx) {
        return Math.round(designPx * getWidth() / 720f);
    }

    public static int dip2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dip2px(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }
}
