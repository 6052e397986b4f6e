/*
 * Shows the home response on the floor view when one is attached. It parses floorList, drops null
 * entries and those whose isLegal check fails, and shows what remains. It then calls showFloat
 * with the parsed float object, or with null.
 */
package com.jd.lib.jdmade.presenter2;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmade.model.entity.FloatEntity;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.jd.lib.jdmade.view.FloorView;

import java.util.ArrayList;
import java.util.List;

final class HomeSuccessRunnable implements Runnable {
    final HttpResponse response;
    final HomeListener listener;

    HomeSuccessRunnable(HomeListener listener, HttpResponse response) {
        this.listener = listener;
        this.response = response;
    }

    public final void run() {
        if(this.listener.presenter.getUI() == null) {
            return;
        }
        List<FloorEntity> floorList = new ArrayList<>();
        JDJSONObject json = response.getFastJsonObject();
        // A null body skips both the floors and the empty state, but showFloat is still called,
        // with null.
        if(json != null) {
            JDJSONArray floors = json.optJSONArray("floorList");
            // A missing or empty floorList shows the empty state, and floorList stays empty, so no
            // floors follow.
            if(floors != null && floors.size() > 0) {
                floorList = JDJSON.parseArray(floors.toJSONString(), FloorEntity.class);
            } else {
                ((FloorView)this.listener.presenter.getUI()).showEmpty();
            }
        }
        if(floorList.size() > 0) {
            List<FloorEntity> filtedFloorList = new ArrayList<>();
            for (FloorEntity entity : floorList) {
                if(entity != null && entity.isLegal()) {
                    filtedFloorList.add(entity);
                }
            }
            // If every parsed floor is filtered out, neither showFloors nor the empty state is
            // called.
            if(filtedFloorList.size() > 0) {
                ((FloorView)this.listener.presenter.getUI()).showFloors(filtedFloorList);
            }
        }
        JDJSONObject floatInfo = json != null ? json.getJSONObject("float") : null;
        FloatEntity floatEntity = null;
        if(floatInfo != null) {
            floatEntity = JDJSON.parseObject(floatInfo.toString(), FloatEntity.class);
        }

        ((FloorView)this.listener.presenter.getUI()).showFloat(floatEntity);
    }
}
