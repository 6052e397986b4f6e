/*
 * Opens the share panel for a title entity when its share button is clicked.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

import com.jd.lib.jdmade.model.entity.JDMadeTitleEntity;
import com.weltetia.common.utils.ShareUtil;

final class TitleShareClickListener implements View.OnClickListener {
    final JDMadeTitleView titleView;
    final JDMadeTitleEntity entity;

    TitleShareClickListener(JDMadeTitleView jDMadeTitleView, JDMadeTitleEntity jDMadeTitleEntity) {
        this.titleView = jDMadeTitleView;
        this.entity = jDMadeTitleEntity;
    }

    @Override
    public final void onClick(View view) {
        // Uses the title view's activity and the share info held by the entity captured at
        // construction.
        ShareUtil.panel(titleView.activity, this.entity.shareInfo);
    }
}
