/*
 * Runnable posted by AllGoodsListener after an error or a response without a parsed body; it shows
 * the empty state on the title view if a view is attached.
 */
package com.jd.lib.jdmade.presenter2;

import com.jd.lib.jdmade.view.TitleSkuView;

final class AllGoodsErrorRunnable implements Runnable {
    final AllGoodsListener listener;

    AllGoodsErrorRunnable(AllGoodsListener listener) {
        this.listener = listener;
    }

    public final void run() {
        if(this.listener.presenter.getUI() != null) {
            ((TitleSkuView)this.listener.presenter.getUI()).showEmpty();
        }

    }
}
