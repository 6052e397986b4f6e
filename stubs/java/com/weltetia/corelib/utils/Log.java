// Stand-in for the host core library's debug log with a global switch, over android.util.Log.
package com.weltetia.corelib.utils;

public class Log {
    public static boolean D = false;

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }
}
