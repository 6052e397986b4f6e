/*
 * Shows one you-like page. It may replace the presenter's stored id list, parses the page's SKUs,
 * builds an optional image floor, and tells the floor view whether this is the last page.
 * loadYouLikeGoods cuts the stored list into pages for later requests.
 */
package com.jd.lib.jdmade.presenter2;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.FloorHeadEntity;
import com.jd.lib.jdmade.model.entity.PicEntity;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.jd.lib.jdmade.view.FloorView;

import java.util.ArrayList;
import java.util.List;

final class YouLikeSuccessRunnable implements Runnable {
    final JDJSONObject json;
    final YouLikeListener listener;

    YouLikeSuccessRunnable(YouLikeListener listener, JDJSONObject json) {
        this.listener = listener;
        this.json = json;
    }

    public final void run() {
        if(this.listener.presenter.getUI() == null) {
            return;
        }
        // A response without allGoodsSkuId keeps the list stored from an earlier page.
        if(json.containsKey("allGoodsSkuId")) {
            listener.presenter.likeSkuIds = this.json.optJSONArray("allGoodsSkuId");
        }

        List<SkuEntity> skuList = new ArrayList<>();
        JDJSONArray array = this.json.optJSONArray("skuList");
        if(array != null && array.size() > 0) {
            List<SkuEntity> skus = JDJSON.parseArray(array.toJSONString(), SkuEntity.class);
            if(skus != null && skus.size() > 0) {
                skuList.addAll(skus);
            }
        }

        String uLikeUrl = this.json.optString("uLikeUrl");
        String uLikeWidth = this.json.optString("uLikeWidth");
        String uLikeHeight = this.json.optString("uLikeHeight");
        String floorTitle = this.json.optString("floorTitle");
        FloorEntity floor = null;
        // The image floor needs the url, width and height all non-empty; otherwise floor stays
        // null and the view receives null. A non-empty title adds a floor head, and the url
        // becomes the floor's single picture.
        if(!TextUtils.isEmpty(uLikeUrl) && !TextUtils.isEmpty(uLikeWidth) && !TextUtils.isEmpty(uLikeHeight)) {
            floor = new FloorEntity("NormalFloor");
            floor.floorStyle = "1-1";
            floor.imgWidth = uLikeWidth;
            floor.imgHeight = uLikeHeight;
            if(!TextUtils.isEmpty(floorTitle)) {
                FloorHeadEntity head = new FloorHeadEntity();
                head.floorTitle = floorTitle;
                floor.floorHead = head;
            }

            List<PicEntity> picList = new ArrayList<>();
            PicEntity pic = new PicEntity();
            pic.img = uLikeUrl;
            picList.add(pic);
            floor.picList = picList;
        }

        // the last page is reached when the page equals the number of ten-id pages
        boolean endPage = this.listener.presenter.likeSkuIds != null && this.listener.presenter.likeSkuIds.size() != 0 && this.listener.page == (this.listener.presenter.likeSkuIds.size() % 10 == 0?0:1) + this.listener.presenter.likeSkuIds.size() / 10;
        ((FloorView)this.listener.presenter.getUI()).showFloorSkus(skuList, floor, endPage);
    }
}
