/*
 * Rebinds the product list when a group is selected, recording the chosen index on the view.
 */
package com.jd.lib.jdmade.view.view;

import com.jd.lib.jdmade.model.entity.GroupItemEntity;
import com.jd.lib.jdmade.view.callback.GroupItemsListener;

import java.util.List;

final class MiaoShaGroupSelectListener implements GroupItemsListener {
    final BabelMiaoShaView view;

    MiaoShaGroupSelectListener(BabelMiaoShaView view) {
        this.view = view;
    }

    @Override
    public void onGroupItems(List<GroupItemEntity> groups, int position, boolean isClick) {
        if (view.productsContainer != null) {
            view.productsContainer.removeAllViews();
            view.selectedGroupIndex = position;
            // The container is cleared and the index stored even for a null or empty list;
            // otherwise position must be a valid index into groups.
            if (groups != null && groups.size() != 0) {
                GroupItemEntity groupItemInfo = groups.get(position);
                view.bindSkuList(groupItemInfo, position, isClick);
            }
        }
    }
}
