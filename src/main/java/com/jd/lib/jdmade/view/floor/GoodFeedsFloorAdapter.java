/*
 * Supplies good-feeds floors by wrapping a new BabelJdMadeGoodFeedsView in a FloorViewHolder and
 * binding it with the FloorEntity.
 */
package com.jd.lib.jdmade.view.floor;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.registry.FloorProvider;
import com.jd.lib.jdmade.view.holder.FloorViewHolder;
import com.jd.lib.jdmade.view.view.BabelJdMadeGoodFeedsView;

public final class GoodFeedsFloorAdapter extends FloorProvider {

    @Override
    @NonNull
    public final RecyclerView.ViewHolder createViewHolder(@NonNull final ViewGroup parent) {
        // A new view is made for each holder using the parent's context; RecyclerView attaches it
        // to the parent.
        return new FloorViewHolder(new BabelJdMadeGoodFeedsView(parent.getContext()));
    }

    /**
     * Binding casts data to FloorEntity and holder to FloorViewHolder, so a mismatched type throws
     * ClassCastException.
     */
    @Override
    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,
                                       @NonNull final Object data) {
        ((FloorViewHolder)holder).bind((FloorEntity)data);
    }
}
