/*
 * Supplies recommend floors: each holder wraps a new BabelJdMadeRecommendView, and binding hands
 * the FloorEntity to FloorViewHolder.bind.
 */
package com.jd.lib.jdmade.view.floor;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.registry.FloorProvider;
import com.jd.lib.jdmade.view.holder.FloorViewHolder;
import com.jd.lib.jdmade.view.view.BabelJdMadeRecommendView;

public final class RecommendFloorAdapter extends FloorProvider {

    @Override
    @NonNull
    public final RecyclerView.ViewHolder createViewHolder(@NonNull final ViewGroup parent) {
        // Each call creates its own view from the parent's context; RecyclerView attaches it to
        // the parent.
        return new FloorViewHolder(new BabelJdMadeRecommendView(parent.getContext()));
    }

    /**
     * data must be a FloorEntity and holder a FloorViewHolder from createViewHolder, or the casts
     * throw ClassCastException.
     */
    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,
                                       @NonNull final Object data) {
        ((FloorViewHolder)holder).bind((FloorEntity)data);
    }
}
