/*
 * Handles a tap on the more-image row at the end of the ranking list. It runs the adapter's
 * moreJump through its activity, then reports the click through JDMtaUtils with no jump-specific
 * value.
 */
package com.jd.lib.jdmade.view.adapter;

import android.view.View;

import com.jd.lib.jdmade.view.activity.JDMadeActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class MoreClickListener implements View.OnClickListener {
    final RankingAdapter adapter;

    MoreClickListener(RankingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        JumpUtil.execJump(adapter.activity, adapter.moreJump, 0);
        JDMtaUtils.sendCommonData(adapter.activity, "JZ_Top_AllProduct",
                "", "", JDMadeActivity.class.getName(), "", "", "", "JZ_Top");
    }
}
