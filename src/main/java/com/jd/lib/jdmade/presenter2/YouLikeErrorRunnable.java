/*
 * Runnable posted by YouLikeListener when a page request errors; it calls showRefresh on an
 * attached floor view instead of showing the empty state.
 */
package com.jd.lib.jdmade.presenter2;

import com.jd.lib.jdmade.view.FloorView;

final class YouLikeErrorRunnable implements Runnable {
    final YouLikeListener listener;

    YouLikeErrorRunnable(YouLikeListener listener) {
        this.listener = listener;
    }

    public final void run() {
        if(this.listener.presenter.getUI() == null) {
            return;
        }
        ((FloorView)this.listener.presenter.getUI()).showRefresh();
    }
}
