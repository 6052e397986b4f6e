/*
 * Makes the footer row (view type 10002) span the full grid width. Every other position keeps the
 * span from the lookup it replaced, or 1 cell when there was none. SkuListAdapter installs it when
 * it is attached to a GridLayoutManager.
 */
package com.jd.lib.jdmade.view.adapter;

import android.support.v7.widget.GridLayoutManager;

final class GridSpanSizeLookup
        extends GridLayoutManager.SpanSizeLookup {
    final GridLayoutManager layoutManager;
    final GridLayoutManager.SpanSizeLookup delegate;

    GridSpanSizeLookup(SkuListAdapter adapter, GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup delegate) {
        super();
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.delegate = delegate;
    }

    final SkuListAdapter adapter;

    public final int getSpanSize(int position) {
        return this.adapter.getItemViewType(position) == 10002 ? this.layoutManager.getSpanCount() : this.delegate == null ? 1 : this.delegate.getSpanSize(position);
    }
}
