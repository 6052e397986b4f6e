/*
 * Handles a click on a new-goods floor. It reports the click with fixed page ids, then asks the
 * page, through the event bus, to switch to the floor's tab.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.JDMadeEvent;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

final class NewGoodsFloorClickListener implements View.OnClickListener {
final NewGoodsLayout layout;
final FloorEntity floor;

NewGoodsFloorClickListener(NewGoodsLayout newGoodsLayout, FloorEntity floorEntity) {
 this.layout = newGoodsLayout;
 this.floor = floorEntity;
}

@Override
public final void onClick(View view) {
 JDMtaUtils.onClickWithPageId(this.layout.getContext(), "JZ_Main_New", "com.jd.lib.jdmade.view.activity.JDMadeActivity", "JZ_Main");
 if (this.floor.floorHead != null) {
     // The click is still reported when the floor has no head, but no switch event is posted.
     EventBus.getDefault().post(new JDMadeEvent("JDMADE_SWITCHTAB", this.floor.floorHead.tabId));
 }
}
}
