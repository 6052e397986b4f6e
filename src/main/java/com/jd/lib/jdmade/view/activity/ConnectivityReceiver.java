/*
 * Turns each network change broadcast into a JDMADE_NETCHANGE event on the default EventBus, so
 * subscribers learn of connectivity changes without holding this receiver.
 */
package com.jd.lib.jdmade.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jd.lib.jdmade.model.entity.JDMadeEvent;

import de.greenrobot.event.EventBus;

/**
 * Posts JDMADE_NETCHANGE on the default EventBus when the network changes. The sticky broadcast
 * delivered at registration is skipped.
 */
final class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Only the default EventBus is told, so the activity is not kept.
     */
    ConnectivityReceiver(JDMadeActivity activity) {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!isInitialStickyBroadcast()) {
            // A new event object is posted for every change, and subscribers tell it apart only by
            // its name string.
            EventBus.getDefault().post(new JDMadeEvent("JDMADE_NETCHANGE"));
        }
    }
}
