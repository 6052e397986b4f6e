// Stand-in for the host framework's string helpers.
package com.weltetia.common.utils;

import com.weltetia.jdsdk.JdSdk;

public class StringUtil {
    /**
     * The first maxLength characters of text (text itself when it is shorter or null).
     */
    public static String cutAppointedLengthText(int maxLength, String text) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }

    public static String getString(int resId) {
        return JdSdk.getInstance().getApplication().getString(resId);
    }
}
