/*
 * Sets the horizontal padding of a list's footer view when run, adding a right inset chosen at
 * construction.
 */
package com.jd.lib.jdmade.view.view;

import com.jd.lib.jdmade.view.adapter.HeaderFooterAdapter;
import com.weltetia.jdsdk.utils.DPIUtil;

final class PaddingRunnable implements Runnable {
    final JdMadeHorizontalMoreRecyclerView recyclerView;
    final int rightInset;

    PaddingRunnable(JdMadeHorizontalMoreRecyclerView jdMadeHorizontalMoreRecyclerView, int i) {
        this.recyclerView = jdMadeHorizontalMoreRecyclerView;
        this.rightInset = i;
    }

    @Override
    public final void run() {
        if (recyclerView.getAdapter() != null) {
            // The adapter must be a HeaderFooterAdapter. With no adapter or no footer, nothing
            // changes.
            if (((HeaderFooterAdapter) recyclerView.getAdapter()).getFooterView() != null) {
                ((HeaderFooterAdapter) recyclerView.getAdapter()).getFooterView().setPadding(DPIUtil.getWidthByDesignValue750(6), 0, DPIUtil.getWidthByDesignValue750(22) + this.rightInset, 0);
            }
        }
    }
}
