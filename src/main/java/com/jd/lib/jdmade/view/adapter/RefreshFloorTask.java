/*
 * Posts a JDMADE_REFRESHFLOOR event on the default EventBus when run; CouponClickListener passes
 * it to the login helper when the user is not logged in.
 */
package com.jd.lib.jdmade.view.adapter;

import com.jd.lib.jdmade.model.entity.JDMadeEvent;

import de.greenrobot.event.EventBus;

final class RefreshFloorTask implements Runnable {
    final CouponClickListener owner;

    RefreshFloorTask(CouponClickListener owner) {
        this.owner = owner;
    }

    public final void run() {
        EventBus.getDefault().post(new JDMadeEvent("JDMADE_REFRESHFLOOR"));
    }
}
