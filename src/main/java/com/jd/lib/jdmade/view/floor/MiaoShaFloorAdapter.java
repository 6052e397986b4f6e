/*
 * Supplies MiaoSha floors: a new BabelMiaoShaView is wrapped in a FloorViewHolder, and binding
 * passes the FloorEntity through.
 */
package com.jd.lib.jdmade.view.floor;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.registry.FloorProvider;
import com.jd.lib.jdmade.view.holder.FloorViewHolder;
import com.jd.lib.jdmade.view.view.BabelMiaoShaView;

public final class MiaoShaFloorAdapter extends FloorProvider {

    @Override
    @NonNull
    public final RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // A fresh view per holder using the parent's context; RecyclerView adds it to the parent
        // later.
        return new FloorViewHolder(new BabelMiaoShaView(parent.getContext()));
    }

    /**
     * data must be a FloorEntity and holder a FloorViewHolder, or the casts throw
     * ClassCastException.
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                            @NonNull Object data) {
        ((FloorViewHolder)holder).bind((FloorEntity)data);
    }
}
