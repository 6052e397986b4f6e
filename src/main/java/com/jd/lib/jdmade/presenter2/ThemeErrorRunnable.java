/*
 * Runnable posted by ThemeListener on error or on a response without a body; it shows the empty
 * state on the life view if one is attached.
 */
package com.jd.lib.jdmade.presenter2;

import com.jd.lib.jdmade.view.LifeView;

final class ThemeErrorRunnable implements Runnable {
    final ThemeListener listener;

    ThemeErrorRunnable(ThemeListener listener) {
        this.listener = listener;
    }

    public final void run() {
        if(this.listener.presenter.getUI() != null) {
            ((LifeView)this.listener.presenter.getUI()).showEmpty();
        }

    }
}
