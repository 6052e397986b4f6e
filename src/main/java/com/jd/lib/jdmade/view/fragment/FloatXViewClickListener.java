/*
 * On a click on the floating image, redisplays the fragment's XView if the callback has marked it
 * ready. Otherwise it opens a new one for the entity's url and stores it in the fragment.
 */
package com.jd.lib.jdmade.view.fragment;

import android.view.View;

import com.jd.lib.jdmade.helper.XViewLauncher;
import com.jd.lib.jdmade.model.entity.FloatEntity;
import com.weltetia.common.XView.XViewCallBack;

final class FloatXViewClickListener implements View.OnClickListener {
    final TabFragment fragment;
    final FloatEntity entity;
    final XViewCallBack callBack;

    FloatXViewClickListener(TabFragment fragment, FloatEntity entity, XViewCallBack callBack) {
        this.fragment = fragment;
        this.entity = entity;
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        if (fragment.xViewReady && fragment.xView != null) {
            fragment.xView.displayXView();
        } else {
            // Passes true here, where the early open in showFloat passes false; the same callback
            // keeps xViewReady current for the next click.
            fragment.xView = XViewLauncher.openXView(fragment.thisActivity, entity.url, true, callBack);
        }

    }
}
