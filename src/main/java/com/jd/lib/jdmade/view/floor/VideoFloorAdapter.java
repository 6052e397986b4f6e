/*
 * Supplies video floors: createViewHolder wraps a new VideoLayout in a FloorViewHolder, and
 * binding passes the floor's FloorEntity to its bind.
 */
package com.jd.lib.jdmade.view.floor;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.registry.FloorProvider;
import com.jd.lib.jdmade.view.holder.FloorViewHolder;
import com.jd.lib.jdmade.view.view.VideoLayout;

/**
 * 视频楼层
 */
public final class VideoFloorAdapter extends FloorProvider {

    @Override
    @NonNull
    public final RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // Each holder gets its own VideoLayout built from the parent's context; RecyclerView
        // attaches it later.
        return new FloorViewHolder(new VideoLayout(parent.getContext()));
    }

    /**
     * The casts require a FloorViewHolder from createViewHolder and FloorEntity data; other types
     * throw ClassCastException.
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                       @NonNull Object data) {
        ((FloorViewHolder)holder).bind((FloorEntity)data);
    }
}
