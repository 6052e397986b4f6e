// Stand-in for the host's build of Fresco: keeps the application context given at start-up.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
