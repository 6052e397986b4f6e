package com.jd.lib.jdmade.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.jdmade.view.LoadCallback;
import com.jd.lib.jdmade.model.entity.FloorEntity;

/**
 * Holder for a single floor view. If the item view implements {@link LoadCallback},
 * it is initialised here and receives the bound floor data.
 */
public final class FloorViewHolder extends RecyclerView.ViewHolder {
    /**
     * @param itemView The view should implement {@link LoadCallback}
     */
    public FloorViewHolder(View itemView) {
        super(itemView);
        // onEmpty runs once per holder, before any bind, so the view can build its children. Views
        // that do not implement LoadCallback are left untouched.
        if (itemView instanceof LoadCallback) {
            ((LoadCallback) itemView).onEmpty();
        }
    }

    /**
     * Bind floor and parse entity.
     *
     * @param entity The entity is a object of home floor.
     */
    public final void bind(FloorEntity entity) {
        // This runs on every bind, so the same view receives onResult many times with different
        // floors.
        if (itemView instanceof LoadCallback) {
            ((LoadCallback) itemView).onResult(entity);
        }
    }
}
