/*
 * Opens the jump target of one floor picture when it is tapped, then sends common statistics
 * carrying the jump's srv. A picture with no jump ignores taps.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

import com.jd.lib.jdmade.model.entity.PicEntity;
import com.jd.lib.jdmade.view.activity.JDMadeActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class PicClickListener implements View.OnClickListener {
    final SinglePicFloorView floorView;
    final PicEntity          pic;

    PicClickListener(SinglePicFloorView floorView, PicEntity pic) {
        this.floorView = floorView;
        this.pic = pic;
    }

    @Override
    public final void onClick(View v) {
        if (pic.jump != null) {
            // The jump runs with 0 as its third argument, where the banner and life views pass -1.
            JumpUtil.execJump(floorView.getContext(), pic.jump, 0);
            JDMtaUtils.sendCommonData(floorView.getContext(), pic.jump.srv, "", "", JDMadeActivity.class.getName(), "", "", "", "JZ_Main");
        }
    }
}
