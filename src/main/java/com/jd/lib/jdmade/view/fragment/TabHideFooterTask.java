/*
 * Posted by showFloorSkus once the last page arrives, and hides the paging footer after that short
 * delay.
 */
package com.jd.lib.jdmade.view.fragment;

final class TabHideFooterTask implements Runnable {
    final TabFragment fragment;

    TabHideFooterTask(TabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadingFootView.setState("JDMADE_FOOTER_STATE_GONE");
    }
}
