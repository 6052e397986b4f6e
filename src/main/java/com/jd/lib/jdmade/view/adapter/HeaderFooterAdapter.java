/*
 * Wraps a subclass's data items with an optional header at position 0, an optional load-more row
 * and an optional footer at the end. Positions are mapped to reserved view types: 10001 for the
 * header, 10002 for the footer and 10004 for load-more. Every other position goes to the subclass,
 * shifted down by one when a header exists. The setters only store the view and do not notify the
 * RecyclerView.
 */
package com.jd.lib.jdmade.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class HeaderFooterAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private View headerView;
    private View footerView;
    private View loadMoreView;

    public final void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public final void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public final void setLoadMoreView(View loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public final View getFooterView() {
        return this.footerView;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 10001:
                holder = new HeaderFooterViewHolder(this.headerView);
                break;
            case 10002:
                holder = new HeaderFooterViewHolder(this.footerView);
                break;
            case 10004:
                if (this.loadMoreView != null) {
                    holder = new HeaderFooterViewHolder(this.loadMoreView);
                    break;
                }
                // without a load-more view, fall through to the data item holder
            default:
                holder = createItemViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null)
            switch (getItemViewType(position)) {
                case 10001:
                case 10002:
                case 10004:
                    break;
                default:
                    // Subclasses receive a data index: with a header, adapter position 1 becomes
                    // index 0.
                    bindItemViewHolder(holder, position - (this.headerView == null ? 0 : 1));
            }
    }

    public final int getItemCount() {
        // For example, 5 data items with a header and a footer but no load-more view give 7 rows.
        return getDataCount() + (this.headerView == null ? 0 : 1) + (this.footerView == null ? 0 : 1) + (this.loadMoreView != null ? 1 : 0);
    }

    public final int getItemViewType(int position) {
        if ((position == 0) && (this.headerView != null))
            return 10001;
        // The footer is checked first, so load-more sits just above it: with 5 data items, a
        // header, load-more and a footer (8 rows), position 7 is the footer and 6 is load-more.
        if ((position == getItemCount() - 1) && (this.footerView != null))
            return 10002;
        if ((position == getItemCount() - (this.footerView == null ? 1 : 2)) && (this.loadMoreView != null))
            return 10004;
        // Subclass type codes must avoid 10001, 10002 and 10004, or onBindViewHolder skips those
        // items and onCreateViewHolder wraps the stored views for them.
        return getDataItemType(position - (this.headerView == null ? 0 : 1));
    }

    public abstract int getDataCount();

    public abstract int getDataItemType(int position);

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public final class HeaderFooterViewHolder
            extends RecyclerView.ViewHolder {
        public HeaderFooterViewHolder(View view) {
            super(view);
        }
    }
}
