/*
 * Runs when a you-like page request starts and calls hideLoading on the floor view; it does
 * nothing if no view is attached.
 */
package com.jd.lib.jdmade.presenter2;

import com.jd.lib.jdmade.view.FloorView;

final class YouLikeStartRunnable implements Runnable {
    final YouLikeListener listener;

    YouLikeStartRunnable(YouLikeListener listener) {
        this.listener = listener;
    }

    public final void run() {
        if(this.listener.presenter.getUI() == null) {
            return;
        }
        ((FloorView)this.listener.presenter.getUI()).hideLoading();
    }
}
