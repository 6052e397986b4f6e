/*
 * Runnable posted by HomeListener when the home request errors; it shows the empty state on the
 * floor view if one is still attached.
 */
package com.jd.lib.jdmade.presenter2;

import com.jd.lib.jdmade.view.FloorView;

final class HomeErrorRunnable implements Runnable {
    final HomeListener listener;

    HomeErrorRunnable(HomeListener listener) {
        this.listener = listener;
    }

    public final void run() {
        if(this.listener.presenter.getUI() != null) {
            ((FloorView)this.listener.presenter.getUI()).showEmpty();
        }

    }
}
