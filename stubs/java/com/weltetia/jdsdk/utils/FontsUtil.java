// Stand-in for the host SDK's price-font helper: the host's narrow number font is not part of this build, so the runtime's condensed sans-serif stands for it.
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontsUtil {
    public static void changeTextFont(TextView tv) {
        changeTextFont(tv, Typeface.NORMAL);
    }

    public static void changeTextFont(TextView tv, int style) {
        Typeface typeface = getTypeFace(tv != null ? tv.getContext() : null);
        if (tv != null && typeface != null) {
            tv.setTypeface(typeface);
        }
    }

    /**
     * The narrow number font that prices and discounts are sized for.
     */
    public static Typeface getTypeFace(Context ctx) {
        return Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    }
}
