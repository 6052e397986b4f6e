/*
 * An adapter that keeps its own copy of a list of entities and lets each row's view render its
 * entity. The adapter only picks the view class for a type and passes the entity on; the holder's
 * item view must implement LoadCallback.
 */
package com.jd.lib.jdmade.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jd.lib.jdmade.model.entity.IEntity;
import com.jd.lib.jdmade.view.LoadCallback;
import com.jd.lib.jdmade.view.holder.FloorViewHolder;
import com.jd.lib.jdmade.view.view.JDMadeLifePicView;
import com.jd.lib.jdmade.view.view.SloganView;

import java.util.ArrayList;
import java.util.List;

/**
 * Theme page list. The view type is IEntity.getType: PicEntity rows are JDMadeLifePicView,
 * SloganEntity rows SloganView. FloorViewHolder runs onEmpty once per new view; each bind hands
 * the entity to onResult.
 */
public final class LifeAdapter extends RecyclerView.Adapter<FloorViewHolder> {
    private final List<IEntity> entities = new ArrayList<>();

    /**
     * Views are built from the parent's context, so the context is not kept.
     */
    public LifeAdapter(Context context) {
    }

    /**
     * Replaces the whole list, and null clears it. The caller's list is copied, so later changes
     * to it are not seen until setData runs again. The full notify redraws every row.
     */
    public final void setData(List<IEntity> list) {
        entities.clear();
        if (list != null) {
            entities.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder picks the row view from this value, and any type it does not match
        // becomes a picture row.
        return entities.get(position).getType();
    }

    @Override
    public FloorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 52494338 is SloganEntity's type; every other type is a picture row.
        if (viewType == 52494338) {
            return new FloorViewHolder(new SloganView(parent.getContext()));
        }
        return new FloorViewHolder(new JDMadeLifePicView(parent.getContext()));
    }

    /**
     * Binding casts the item view to LoadCallback, so any view class added to onCreateViewHolder
     * must implement it.
     */
    @Override
    public void onBindViewHolder(FloorViewHolder holder, int position) {
        ((LoadCallback) holder.itemView).onResult(entities.get(position));
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }
}
