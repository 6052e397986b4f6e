/*
 * Smoothly scrolls the tab's list back to position 0 when the snap-to-top button, shown by
 * TabScrollListener, is tapped.
 */
package com.jd.lib.jdmade.view.fragment;

import android.view.View;

final class TabSnapToTopListener implements View.OnClickListener {
    final TabFragment fragment;

    TabSnapToTopListener(TabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.recyclerView.smoothScrollToPosition(0);

    }
}
