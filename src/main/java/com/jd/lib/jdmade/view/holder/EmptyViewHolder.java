/*
 * RecyclerView holder that wraps an item view and adds no state or binding.
 */
package com.jd.lib.jdmade.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
