/*
 * Supplies new-goods floors by wrapping a new NewGoodsLayout in a FloorViewHolder and binding it
 * with the floor's FloorEntity.
 */
package com.jd.lib.jdmade.view.floor;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.registry.FloorProvider;
import com.jd.lib.jdmade.view.holder.FloorViewHolder;
import com.jd.lib.jdmade.view.view.NewGoodsLayout;

public final class NewGoodsFloorAdapter extends FloorProvider {

    @Override
    @NonNull
    public final RecyclerView.ViewHolder createViewHolder(@NonNull final ViewGroup parent) {
        // Each holder owns a new NewGoodsLayout built from the parent's context.
        return new FloorViewHolder(new NewGoodsLayout(parent.getContext()));
    }

    /**
     * Binding relies on a FloorViewHolder from createViewHolder and FloorEntity data; other types
     * throw ClassCastException.
     */
    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,
                                       @NonNull final Object data) {
        ((FloorViewHolder)holder).bind((FloorEntity)data);
    }
}
