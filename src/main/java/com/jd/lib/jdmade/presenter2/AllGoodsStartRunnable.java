/*
 * Runs when the all-goods request starts and calls hideLoading on the title view; it does nothing
 * if no view is attached.
 */
package com.jd.lib.jdmade.presenter2;

import com.jd.lib.jdmade.view.TitleSkuView;

final class AllGoodsStartRunnable implements Runnable {
    final AllGoodsListener listener;

    AllGoodsStartRunnable(AllGoodsListener listener) {
        this.listener = listener;
    }
    public final void run() {
        if(this.listener.presenter.getUI() == null) {
            return;
        }
        ((TitleSkuView)this.listener.presenter.getUI()).hideLoading();
    }
}
