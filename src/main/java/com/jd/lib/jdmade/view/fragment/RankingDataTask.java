/*
 * Applies a ranking response to RankingFragment when the fragment's post runs it. It first ends
 * the pull-to-refresh spinner. It then gives the adapter the header background, the footer image,
 * the optional more-goods block and the sku list. A null JSON or a null sku parse shows the error
 * state instead.
 */
package com.jd.lib.jdmade.view.fragment;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.weltetia.common.entity.JumpEntity;

import java.util.List;

final class RankingDataTask implements Runnable {
    final RankingDataListener listener;
    final JDJSONObject json;

    RankingDataTask(RankingDataListener listener, JDJSONObject json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    public void run() {
        listener.fragment.refreshLayout.onRefreshComplete();
        if (json == null) {
            listener.fragment.showError();
        } else {
            String headBgImg = json.getString("headBgImg");
            listener.fragment.adapter.setBgUrl(headBgImg);

            String bottomImg = json.getString("bottomImg");
            listener.fragment.adapter.setFooterUrl(bottomImg);

            JDJSONObject moreGoodsJson = json.getJSONObject("allGoodsInfo");
            // Without an allGoodsInfo block, setMoreData is not called at all.
            if (moreGoodsJson != null) {
                String bgImg = moreGoodsJson.getString("bgImg");
                JDJSONObject jumpJson = moreGoodsJson.getJSONObject("jump");
                // A missing jump object gives a null JumpEntity, and setMoreData is still called
                // with the background image.
                JumpEntity jumpEntity = jumpJson == null ? null : JDJSON
                        .parseObject(jumpJson.toString(), JumpEntity.class);
                listener.fragment.adapter.setMoreData(bgImg, jumpEntity);
            }

            JDJSONArray goodslist = json.getJSONArray("skuList");
            // A missing skuList leaves the footer state and the skus untouched; only a null parse
            // result leads to showError.
            if (goodslist != null) {
                List<SkuEntity> lists = JDJSON.parseArray(goodslist.toString(), SkuEntity.class);
                if (lists == null) {
                    listener.fragment.showError();
                } else {
                    // The last tab shows no footer and every other tab shows the normal one, the
                    // same rule TabFragment.showFloors uses.
                    if (listener.fragment.isLastTab) {
                        listener.fragment.footerView.setState("JDMADE_FOOTER_STATE_NONE");
                    } else {
                        listener.fragment.footerView.setState("JDMADE_FOOTER_STATE_NORMAL");
                    }
                    listener.fragment.adapter.setSkus(lists);
                }
            }
        }
    }
}
