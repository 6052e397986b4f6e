// Stand-in for the host framework's number formatting, over java.text.DecimalFormat.
package com.weltetia.common.utils;

import java.text.DecimalFormat;

public class DecimalFormatUtils {
    public static String format(double value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }
}
