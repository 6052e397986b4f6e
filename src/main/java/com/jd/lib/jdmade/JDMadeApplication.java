/*
 * Installs MultiDex when the base context is attached, before onCreate runs, so classes in
 * secondary dex files can load; onCreate then passes this application to AuraGlobalSetting and
 * calls CoreLibGateWay.init(true).
 */
package com.jd.lib.jdmade;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.corelib.CoreLibGateWay;

public class JDMadeApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AuraGlobalSetting.initJdMallBaseApplication(this);
        CoreLibGateWay.init(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }
}
