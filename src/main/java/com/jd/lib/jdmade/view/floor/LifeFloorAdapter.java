/*
 * Supplies life floors: createViewHolder wraps a new BabelJdMadeLifeView, and binding passes the
 * floor's FloorEntity to FloorViewHolder.bind.
 */
package com.jd.lib.jdmade.view.floor;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.registry.FloorProvider;
import com.jd.lib.jdmade.view.holder.FloorViewHolder;
import com.jd.lib.jdmade.view.view.BabelJdMadeLifeView;

public final class LifeFloorAdapter extends FloorProvider {

    @Override
    @NonNull
    public final RecyclerView.ViewHolder createViewHolder(@NonNull final ViewGroup parent) {
        // One fresh view per holder, created with the parent's context and not yet attached to it.
        return new FloorViewHolder(new BabelJdMadeLifeView(parent.getContext()));
    }

    /**
     * holder must come from createViewHolder and data must be a FloorEntity, or the casts throw
     * ClassCastException.
     */
    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,
                                       @NonNull final Object data) {
        ((FloorViewHolder)holder).bind((FloorEntity)data);
    }
}
