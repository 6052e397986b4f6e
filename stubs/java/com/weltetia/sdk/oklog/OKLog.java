// Stand-in for the host SDK's debug log with a global switch, over android.util.Log.
package com.weltetia.sdk.oklog;

import android.util.Log;

public class OKLog {
    public static boolean D = false;

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, "", t);
    }
}
