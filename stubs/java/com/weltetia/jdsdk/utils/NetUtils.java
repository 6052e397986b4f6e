// Stand-in for the host SDK's connectivity helper, over ConnectivityManager.
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weltetia.jdsdk.JdSdk;

public class NetUtils {
    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) JdSdk.getInstance().getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Type name of the active network ("WIFI", "MOBILE"...), or "none".
     */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork();
        return info != null ? info.getTypeName() : "none";
    }
}
