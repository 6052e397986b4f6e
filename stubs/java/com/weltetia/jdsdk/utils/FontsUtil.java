// Stand-in for the host SDK's price-font helper: the host's number font is not part of this build, so text keeps its typeface.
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
     * The custom number font; null here (callers keep their default).
     */
    public static Typeface getTypeFace(Context ctx) {
        return null;
    }
}
