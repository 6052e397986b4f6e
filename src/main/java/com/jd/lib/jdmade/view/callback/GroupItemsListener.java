/*
 * Callback receiving a batch of group items, an already-count and whether more remain.
 */
package com.jd.lib.jdmade.view.callback;

import com.jd.lib.jdmade.model.entity.GroupItemEntity;

import java.util.List;

/**
 * Callback that receives grouped items.
 */
public interface GroupItemsListener {
    void onGroupItems(List<GroupItemEntity> items, int alreadyCount, boolean hasMore);
}
