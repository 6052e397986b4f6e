/*
 * Watches a horizontal list's scroll state and calls its static scroll-end handler when a scroll
 * settles.
 */
package com.jd.lib.jdmade.view.view;

import android.support.v7.widget.RecyclerView;

final class HorizontalScrollListener extends RecyclerView.OnScrollListener {
    final JdMadeHorizontalMoreRecyclerView recyclerView;

    HorizontalScrollListener(JdMadeHorizontalMoreRecyclerView jdMadeHorizontalMoreRecyclerView) {
        this.recyclerView = jdMadeHorizontalMoreRecyclerView;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Fires only on reaching idle while the list's scrolling flag is set. An idle state
        // without that flag is ignored.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && this.recyclerView.scrolling) {
            JdMadeHorizontalMoreRecyclerView.handleScrollEnd(this.recyclerView);
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Scroll deltas are passed to the superclass only.
        super.onScrolled(recyclerView, dx, dy);
    }
}
