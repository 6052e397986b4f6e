/*
 * Builds the life page from a theme response, and the parsed picture list decides between the
 * empty state and a full render. A full render shows a fixed title with optional share data, then
 * a head image with its size, then the pictures followed by a slogan entry.
 */
package com.jd.lib.jdmade.presenter2;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmade.model.entity.JDMadeTitleEntity;
import com.jd.lib.jdmade.model.entity.LifeHeadViewEntity;
import com.jd.lib.jdmade.model.entity.PicEntity;
import com.jd.lib.jdmade.model.entity.SloganEntity;
import com.weltetia.common.entity.ShareInfo;
import com.jd.lib.jdmade.view.LifeView;

import java.util.ArrayList;
import java.util.List;

final class ThemeSuccessRunnable implements Runnable {
    final JDJSONObject json;
    final ThemeListener listener;

    ThemeSuccessRunnable(ThemeListener listener, JDJSONObject json) {
        this.listener = listener;
        this.json = json;
    }

    public final void run() {
        // holds the pictures followed by the slogan entry
        List list = new ArrayList<>();
        // With no picList, an empty array, or a parse that yields no items, the list stays empty
        // and the empty state is shown.
        if(json.containsKey("picList")) {
            JDJSONArray array = json.optJSONArray("picList");
            if(array != null && array.size() > 0) {
                List<PicEntity> piecs = JDJSON.parseArray(array.toJSONString(), PicEntity.class);
                if(piecs != null && piecs.size() > 0) {
                    list.addAll(piecs);
                }
            }
        }

        // Each branch checks the UI itself, so with no view attached neither branch does anything.
        if(list.size() == 0) {
            if(this.listener.presenter.getUI() != null) {
                ((LifeView)this.listener.presenter.getUI()).showEmpty();
            }
        } else if(this.listener.presenter.getUI() != null) {
            JDMadeTitleEntity title = new JDMadeTitleEntity();
            title.titleStr = "品悦生活";
            ShareInfo shareInfo = new ShareInfo();
            // Without shareInfo, the title keeps an empty ShareInfo.
            if(json.containsKey("shareInfo")) {
                JDJSONObject shareJson = this.json.optJSONObject("shareInfo");
                shareInfo = new ShareInfo(shareJson.optString("shareUrl"), shareJson.optString("shareTitle"), shareJson.optString("shareContent"), shareJson.optString("shareImg"), "");
            }

            title.shareInfo = shareInfo;
            ((LifeView)this.listener.presenter.getUI()).showTitle(title);
            // The width and height are passed on as the strings read from the response.
            LifeHeadViewEntity head = new LifeHeadViewEntity(json.optString("headImg"), json.optString("headImgWidth"), json.optString("headImgHeight"));
            ((LifeView)this.listener.presenter.getUI()).showHead(head);
            SloganEntity slogan = new SloganEntity();
            slogan.bottomImg = this.json.optString("bottomImg");
            // The emptiness check above runs before this line, so the slogan alone never turns an
            // empty picture list into a full render.
            list.add(slogan);
            ((LifeView)this.listener.presenter.getUI()).showEntities(list);
        }
    }
}
