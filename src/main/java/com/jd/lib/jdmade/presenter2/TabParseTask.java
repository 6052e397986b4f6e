/*
 * Runs on the activity after a jzTab reply with a JSON body. It turns the tabList array into
 * TabEntity objects for the view and builds the title entity from titleImg and shareInfo. It reads
 * the view again through the listener's presenter at each step.
 */
package com.jd.lib.jdmade.presenter2;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmade.model.entity.JDMadeTitleEntity;
import com.jd.lib.jdmade.model.entity.TabEntity;
import com.weltetia.common.entity.ShareInfo;

import java.util.List;

final class TabParseTask implements Runnable {
    final TabListener listener;
    final JDJSONObject data;

    TabParseTask(TabListener listener, JDJSONObject data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void run() {
        // Stops when getUI returns null, so a reply that arrives with no view attached changes
        // nothing.
        if (listener.presenter.getUI() == null) {
            return;
        }
        final JDJSONArray jdjsonArray = data.getJSONArray("tabList");
        // A missing tabList shows the empty state, but the code still goes on to set the title
        // below.
        if (jdjsonArray == null) {
            listener.presenter.getUI().showEmpty();
        } else {
            // Round-trips the array through its JSON text to bind each object to TabEntity fields.
            List<TabEntity> tabEntity = JDJSON.parseArray(jdjsonArray.toString(), TabEntity.class);
            listener.presenter.getUI().showTabs(tabEntity);
        }

        JDMadeTitleEntity jdMadeTitleEntity = new JDMadeTitleEntity();
        jdMadeTitleEntity.titleImg = data.getString("titleImg");
        JDJSONObject shareInfoJsonObject = data.getJSONObject("shareInfo");
        // Share data is set only when shareInfo is present. Otherwise the title's shareInfo stays
        // null.
        if (null != shareInfoJsonObject) {
            // optString is used for each share key so that an absent key does not stop the parse.
            jdMadeTitleEntity.shareInfo = new ShareInfo(shareInfoJsonObject.optString("shareUrl"),
                    shareInfoJsonObject.optString("shareTitle"),
                    shareInfoJsonObject.optString("shareContent"),
                    shareInfoJsonObject.optString("shareImg"), "");
        }
        listener.presenter.getUI().showTitle(jdMadeTitleEntity);
    }
}
