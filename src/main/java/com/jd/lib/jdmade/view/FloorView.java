/*
 * UI contract for a floor page. It shows the floor list, one floor's skus with a last-page flag
 * for paging, a floating image, and empty and refresh states, and it hides loading.
 */
package com.jd.lib.jdmade.view;

import com.jd.lib.jdmade.model.entity.FloatEntity;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.List;

public interface FloorView extends IBaseUI {
    void showFloors(List<FloorEntity> floorEntityList);
    void showFloorSkus(List<SkuEntity> skuEntityList,FloorEntity floorEntity,boolean isLastPage);
    void hideLoading();
    void showFloat(FloatEntity floatEntity);
    void showEmpty();
    void showRefresh();
}
