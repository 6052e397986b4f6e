// Stand-in for the host's soft device fingerprint: a stable id derived from this device's build and package.
package com.jd.stat.security.jma;

import android.content.Context;
import android.os.Build;

import java.nio.charset.Charset;
import java.util.UUID;

public class JMA {

    public static String getSoftFingerprint(Context ctx) {
        String source = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT + "|" + ctx.getPackageName();
        return UUID.nameUUIDFromBytes(source.getBytes(Charset.forName("UTF-8"))).toString();
    }
}
