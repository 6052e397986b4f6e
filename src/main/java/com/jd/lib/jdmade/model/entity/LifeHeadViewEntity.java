/*
 * Holds a head image link with its width and height as strings, and works out the height-to-width
 * ratio used to size the image. As an IEntity it is always legal and reports type -1.
 */
package com.jd.lib.jdmade.model.entity;

import android.text.TextUtils;

public class LifeHeadViewEntity implements IEntity {
    public String headImg;//头图链接
    public String headImgWidth;//图片宽度
    public String headImgHeight;//图片高度
    /**
     * Caches the ratio. -1 means it is not yet computed or cannot be computed.
     */
    private float ratio_h_w = -1;

    public LifeHeadViewEntity() {
    }

    public LifeHeadViewEntity(String headImg, String headImgWidth, String headImgHeight) {
        this.headImg = headImg;
        this.headImgWidth = headImgWidth;
        this.headImgHeight = headImgHeight;
    }

    @Override
    public boolean isLegal() {
        return true;
    }

    /**
     * Parses both sizes on the first call; for width 750 and height 300 it stores 0.4. Empty,
     * non-positive or unparsable sizes leave -1, so each later call tries again and returns -1.
     */
    public float getImgRatio() {
        if (-1 == ratio_h_w) {
            try {
                if (!TextUtils.isEmpty(headImgWidth) && !TextUtils.isEmpty(headImgHeight)) {
                    float hImgWidthInt = Float.parseFloat(headImgWidth);
                    float hImgHeightInt = Float.parseFloat(headImgHeight);
                    if ((hImgWidthInt > 0) && (hImgHeightInt > 0)) {
                        ratio_h_w = hImgHeightInt / hImgWidthInt;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ratio_h_w;
    }

    @Override
    public int getType() {
        return -1;
    }
}
