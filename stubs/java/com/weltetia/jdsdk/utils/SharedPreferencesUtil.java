// Stand-in for the host SDK's preferences helper, over the application's default SharedPreferences.
package com.weltetia.jdsdk.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.weltetia.jdsdk.JdSdk;

public class SharedPreferencesUtil {
    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(JdSdk.getInstance().getApplication());
    }

    public static int getInt(String key, int def) {
        return preferences().getInt(key, def);
    }

    public static String getString(String key, String def) {
        return preferences().getString(key, def);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
