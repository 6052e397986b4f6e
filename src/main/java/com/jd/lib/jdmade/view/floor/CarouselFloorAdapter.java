/*
 * Supplies carousel floors: each holder wraps a new BabelHomeCarouselView, and binding passes the
 * floor's FloorEntity to FloorViewHolder.bind.
 */
package com.jd.lib.jdmade.view.floor;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.registry.FloorProvider;
import com.jd.lib.jdmade.view.holder.FloorViewHolder;
import com.jd.lib.jdmade.view.view.BabelHomeCarouselView;

public final class CarouselFloorAdapter extends FloorProvider {

    @Override
    @NonNull
    public final RecyclerView.ViewHolder createViewHolder(@NonNull final ViewGroup parent) {
        // One new view per holder, built with the parent's context; RecyclerView attaches it
        // later.
        return new FloorViewHolder(new BabelHomeCarouselView(parent.getContext()));
    }

    /**
     * data must be a FloorEntity and holder one made by createViewHolder, or the casts throw
     * ClassCastException.
     */
    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,
                                       @NonNull final Object data) {
        ((FloorViewHolder)holder).bind((FloorEntity)data);
    }
}
