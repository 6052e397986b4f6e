// Stand-in for the host framework's XView factory (records every XView it creates).
package com.weltetia.common.XView;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XViewHelper {

    /**
     * Every XView created, in call order (each keeps its entity: url, needAutoDisplay...).
     */
    public static final List<XView> CREATED = Collections.synchronizedList(new ArrayList<XView>());

    public static XView createXView(Activity activity, ViewGroup parent, String pageName, XViewEntity entity, XViewCallBack callBack) {
        XView xView = new XView(activity, parent, pageName, entity, callBack);
        CREATED.add(xView);
        return xView;
    }
}
