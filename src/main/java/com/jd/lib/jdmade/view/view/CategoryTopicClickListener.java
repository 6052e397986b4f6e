/*
 * Handles a tap on a topic in a category floor: it reports the tap as "JZ_Main_RecommendTopic"
 * when the floor has a head, then runs the topic's jump whether or not a head exists.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.FloorHeadEntity;
import com.jd.lib.jdmade.model.entity.ThemeInfoEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class CategoryTopicClickListener implements View.OnClickListener {
    final BabelJdMadeCategoryView view;
    final FloorEntity entity;
    final ThemeInfoEntity theme;

    CategoryTopicClickListener(BabelJdMadeCategoryView view, FloorEntity entity, ThemeInfoEntity theme) {
        this.view = view;
        this.entity = entity;
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        FloorHeadEntity headEntity = entity.floorHead;
        if (headEntity != null) {
            String srv = headEntity.srv;
            // theme must be non-null here and below; a missing theme jump leaves an empty suffix,
            // so head srv "h1" gives "h1_".
            srv += "_" + (theme.jump == null ? "" : theme.jump.srv);
            JDMtaUtils.onClickWithPageId(view.getContext(), "JZ_Main_RecommendTopic", "com.jd.lib.jdmade.view.activity.JDMadeActivity", srv, "JZ_Main");
        }

        JumpUtil.execJump(view.getContext(), theme.jump, -1);
    }
}
