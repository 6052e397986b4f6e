/*
 * Opens an XView over an activity's content area and returns it, or null on any failure.
 */
package com.jd.lib.jdmade.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.common.XView.XView;
import com.weltetia.common.XView.XViewCallBack;
import com.weltetia.common.XView.XViewEntity;
import com.weltetia.common.XView.XViewHelper;

public final class XViewLauncher {

    /**
     * 在 Activity 的内容区域上创建并启动 XView，失败时返回 null
     */
    public static XView openXView(Activity activity, String url, boolean needAutoDisplay, XViewCallBack callBack) {
        XView xView = null;
        try {
            XViewEntity entity = new XViewEntity();
            entity.isIntercepted = true;
            entity.needAutoDisplay = needAutoDisplay;
            entity.url = url;

            // The XView is created inside android.R.id.content, keyed by the activity's simple
            // class name; a null or non-ViewGroup content view returns null without creating
            // anything.
            View contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (contentView != null && contentView instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) contentView;
                xView = XViewHelper.createXView(activity, parent, activity.getClass().getSimpleName(), entity, callBack);
                if (xView != null) {
                    xView.startXView();
                }
            }
        } catch (Exception e) {
            // Any exception, including one from startXView, discards the view and returns null.
            xView = null;
        }
        return xView;
    }

}
