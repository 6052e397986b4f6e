/*
 * Handles a click on one picture item: it runs the picture's jump with the owning adapter's
 * context, then, when the jump is present, reports a click whose page id joins the jump's srv with
 * the current picture count, so srv "abc" with 4 pictures gives "abc_4".
 */
package com.jd.lib.jdmade.view.adapter;

import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jd.lib.jdmade.model.entity.PicEntity;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class PicClickListener implements View.OnClickListener {
    final PicAdapter owner;
    final PicEntity pic;

    PicClickListener(PicAdapter owner, PicEntity pic) {
        this.owner = owner;
        this.pic = pic;
    }

    @Override
    public void onClick(View v) {
        JumpUtil.execJump(owner.context, pic.jump, -1);
        JumpEntity jump = pic.jump;
        if (jump != null) {
            String pageId = jump.srv+"_"+owner.picList.size();
            JDMtaUtils.onClickWithPageId(Fresco.getContext(),"JZ_Main_LifeTopic","com.jd.lib.jdmade.view.activity.JDMadeActivity",pageId,"JZ_Main");
        }
    }
}
