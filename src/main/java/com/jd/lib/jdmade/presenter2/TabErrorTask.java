/*
 * Runnable posted to the activity that tells the presenter to show the empty state after a failed
 * tab request.
 */
package com.jd.lib.jdmade.presenter2;

final class TabErrorTask implements Runnable {

    final TabListener listener;

    TabErrorTask(TabListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.presenter.showEmpty();
    }
}
