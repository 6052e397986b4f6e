/*
 * On a tap of a category floor's title, it posts a "JDMADE_SWITCHTAB" JDMadeEvent carrying the
 * head's tabId on the default EventBus and reports the click as "JZ_Main_RecommendTitle".
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.JDMadeEvent;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

final class CategorySwitchTabClickListener implements View.OnClickListener {
    final BabelJdMadeCategoryView view;
    final FloorEntity entity;

    CategorySwitchTabClickListener(BabelJdMadeCategoryView view, FloorEntity entity) {
        this.view = view;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Without a floor head there is no tabId to send, so the tap does nothing at all.
        if (entity.floorHead != null) {
            EventBus.getDefault().post(new JDMadeEvent("JDMADE_SWITCHTAB", entity.floorHead.tabId));
            String srv = entity.floorHead.srv;
            JDMtaUtils.onClickWithPageId(view.getContext(), "JZ_Main_RecommendTitle", "com.jd.lib.jdmade.view.activity.JDMadeActivity", srv, "JZ_Main");
        }
    }
}
