// Stand-in for the host's device token ("eid") provider: an id of this device, available after init().
package com.jd.sec;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * One instance per application context. getLogo() is empty until init() has run; init() takes
 * Settings.Secure.ANDROID_ID, or when that is empty a UUID kept in preferences.
 */
public class LogoManager {

    private static LogoManager instance;

    private final Context context;
    private volatile String logo = "";

    private LogoManager(Context context) {
        this.context = context;
    }

    public static synchronized LogoManager getInstance(Context ctx) {
        Context appContext = ctx.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new LogoManager(appContext);
        }
        return instance;
    }

    public String getLogo() {
        return logo;
    }

    public void init() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences prefs = context.getSharedPreferences("logo_manager", Context.MODE_PRIVATE);
            id = prefs.getString("device_id", null);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("device_id", id).commit();
            }
        }
        logo = id;
    }
}
