package com.jd.lib.jdmade.registry;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 楼层数据提供者
 */
public abstract class FloorProvider<T, V extends RecyclerView.ViewHolder> {
    /**
     * create view holder
     */
    @NonNull
    public abstract V createViewHolder(@NonNull ViewGroup parent);

    /**
     * bind view holder
     */
    public abstract void onBindViewHolder(@NonNull V holder, @NonNull T floor);
}
