/*
 * Supplies preferred floors by wrapping a new BabelJdMadePreferredView in a FloorViewHolder and
 * binding the floor's FloorEntity.
 */
package com.jd.lib.jdmade.view.floor;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.registry.FloorProvider;
import com.jd.lib.jdmade.view.holder.FloorViewHolder;
import com.jd.lib.jdmade.view.view.BabelJdMadePreferredView;

public final class PreferredFloorAdapter extends FloorProvider {

    @Override
    @NonNull
    public final RecyclerView.ViewHolder createViewHolder(@NonNull final ViewGroup parent) {
        // A fresh view for each holder, built with the context of the parent list.
        return new FloorViewHolder(new BabelJdMadePreferredView(parent.getContext()));
    }

    /**
     * Both casts assume a holder made by createViewHolder and FloorEntity data; a mismatch throws
     * ClassCastException.
     */
    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,
                                       @NonNull final Object data) {
        ((FloorViewHolder)holder).bind((FloorEntity)data);
    }
}
