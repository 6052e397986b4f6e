// Stand-in for the host framework's H5 overlay layer (records its request and reports its states, loads no page).
package com.weltetia.common.XView;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * startXView reports onStart then onXViewReady, and displays at once when the entity asks for
 * needAutoDisplay; displayXView reports onXViewDisplayed.
 */
public class XView {
    public final Activity activity;
    public final ViewGroup parent;
    public final String pageName;
    public final XViewEntity entity;
    public boolean started;
    public boolean displayed;
    private final XViewCallBack callBack;

    XView(Activity activity, ViewGroup parent, String pageName, XViewEntity entity, XViewCallBack callBack) {
        this.activity = activity;
        this.parent = parent;
        this.pageName = pageName;
        this.entity = entity;
        this.callBack = callBack;
    }

    public void startXView() {
        started = true;
        callBack.onStart();
        callBack.onXViewReady();
        if (entity.needAutoDisplay) {
            displayXView();
        }
    }

    public void displayXView() {
        displayed = true;
        callBack.onXViewDisplayed();
    }
}
