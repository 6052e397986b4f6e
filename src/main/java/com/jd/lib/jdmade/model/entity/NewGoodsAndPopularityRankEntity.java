/*
 * Holds a NewGoods or PopularityRank floor: type, background, head and an sku list that starts
 * empty rather than null. isLegal always passes.
 */
package com.jd.lib.jdmade.model.entity;

import java.util.ArrayList;
import java.util.List;

public class NewGoodsAndPopularityRankEntity {
    public String floorType;//楼层样式
    public String floorBgImg;//背景图片
    public String floorColor;//背景颜色 #445677
    public FloorHeadEntity floorHead;//楼层标题、副标题、跳链
    public List<SkuEntity> skuList = new ArrayList<>();//单品参数

    public boolean isLegal() {
        return true;
    }
}
