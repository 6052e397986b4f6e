// Stand-in for the host's application bootstrap: where the framework learns the Application.
package com.weltetia.common.auraSetting;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.weltetia.jdsdk.JdSdk;

public class AuraGlobalSetting {
    public static void initJdMallBaseApplication(Application app) {
        JdSdk.getInstance().setApplication(app);
        Fresco.initialize(app);
    }
}
