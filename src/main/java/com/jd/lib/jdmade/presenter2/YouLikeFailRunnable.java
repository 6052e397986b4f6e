/*
 * Runnable posted when a you-like response has no parsed body; it shows the empty state on the
 * floor view if one is still attached.
 */
package com.jd.lib.jdmade.presenter2;

import com.jd.lib.jdmade.view.FloorView;

final class YouLikeFailRunnable implements Runnable {
    final YouLikeListener listener;

    YouLikeFailRunnable(YouLikeListener listener) {
        this.listener = listener;
    }

    public final void run() {
        if(this.listener.presenter.getUI() != null) {
            ((FloorView)this.listener.presenter.getUI()).showEmpty();
        }

    }
}
