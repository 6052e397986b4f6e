/*
 * Describes one page floor from the server: its type and layout, background, media, head, theme
 * and the lists of group, coupon, sku and picture items it may show.
 */
package com.jd.lib.jdmade.model.entity;

import android.text.TextUtils;

import java.util.List;

public class FloorEntity {
    public String floorType;//楼层样式
    public String floorStyle;//楼层布局
    public String floorBgImg;//背景图片
    public String floorBgColor;//背景颜色   #445677
    public String imgWidth;//图片宽度
    public String imgHeight;//图片高度
    public String fullVideoUrl;//全屏视频
    public String shortVideoUrl;//短视频（高斯模糊)
    public int identityId;//身份标记
    public FloorHeadEntity floorHead;//标题参数
    public List<GroupItemEntity> groupList;//拼团数据
    public List<CouponEntity> couponList;//优惠券数据
    public List<SkuEntity> skuList;//商品参数
    public List<PicEntity> picList;//图片参数
    public ThemeInfoEntity themeInfo;//主题参数

    public FloorEntity(String floorType) {
        this.floorType = floorType;
    }

    public FloorEntity() {
    }

    /**
     * Only the NewGoods and PopularityRank types are checked, and they need at least four skus.
     * Every other type passes, including a null floorType, because TextUtils.equals accepts null.
     */
    public boolean isLegal() {
        if (TextUtils.equals("NewGoods", floorType)||
                TextUtils.equals("PopularityRank", floorType)) {
            if(null!=skuList&&skuList.size()>=4){
                // Trims the list in place to its first four items, so a floor with 6 skus keeps
                // items 0 to 3. subList returns a view over the list it came from.
                skuList=skuList.subList(0,4);
                return true;
            }
            return false;
        }
        return true;
    }
}
