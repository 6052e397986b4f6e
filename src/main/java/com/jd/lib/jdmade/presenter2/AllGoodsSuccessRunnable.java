/*
 * Turns a parsed all-goods response into view calls: first a fixed title with optional share data,
 * then the SKU list with the bottom image and an end-of-list flag. It also stores the response's
 * goodsStr on the presenter, and the next page request sends that value back.
 */
package com.jd.lib.jdmade.presenter2;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmade.model.entity.JDMadeTitleEntity;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.weltetia.common.entity.ShareInfo;
import com.jd.lib.jdmade.view.TitleSkuView;

import java.util.ArrayList;
import java.util.List;

final class AllGoodsSuccessRunnable implements Runnable {
    final JDJSONObject json;
    final AllGoodsListener listener;

    AllGoodsSuccessRunnable(AllGoodsListener listener, JDJSONObject json) {
        this.listener = listener;
        this.json = json;
    }

    public final void run() {
        if(this.listener.presenter.getUI() == null) {
            return;
        }
        JDMadeTitleEntity title = new JDMadeTitleEntity();
        title.titleStr = "全部商品";
        ShareInfo shareInfo = new ShareInfo();
        // Without a shareInfo key, the title keeps an empty ShareInfo rather than null.
        if(json.containsKey("shareInfo")) {
            JDJSONObject shareJson = this.json.optJSONObject("shareInfo");
            shareInfo = new ShareInfo(shareJson.optString("shareUrl"), shareJson.optString("shareTitle"), shareJson.optString("shareContent"), shareJson.optString("shareImg"), "");
        }

        // This is overwritten on each successful page, so the next loadPage sends the value from
        // the latest response.
        this.listener.presenter.goodsStr = this.json.optString("goodsStr");
        title.shareInfo = shareInfo;
        ((TitleSkuView)this.listener.presenter.getUI()).showTitle(title);
        List<SkuEntity> skuList = new ArrayList<>();
        if(json.containsKey("skuList")) {
            JDJSONArray array = json.optJSONArray("skuList");
            // A missing or empty array, or a parse that yields nothing, leaves skuList empty; the
            // view still receives that empty list.
            if(array != null && array.size() > 0) {
                List<SkuEntity> skus = JDJSON.parseArray(array.toJSONString(), SkuEntity.class);
                if(skus != null && skus.size() > 0) {
                    skuList.addAll(skus);
                }
            }
        }

        // An endPage value of 1 marks the last page; any other value tells the view more pages
        // follow.
        int endPage = this.json.optInt("endPage");
        String bottomImg = this.json.optString("bottomImg");
        ((TitleSkuView)this.listener.presenter.getUI()).showSkus(skuList, bottomImg, endPage == 1);
    }
}
