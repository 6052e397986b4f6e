/*
 * Holds one picture item with its image, name, slogan, jump and title image.
 */
package com.jd.lib.jdmade.model.entity;

import com.weltetia.common.entity.JumpEntity;

public class PicEntity implements IEntity {
    public int id;//楼层标识
    public String img;//图片参数
    public String bannerName;//图片名称
    public String slogan;//广告标语
    public JumpEntity jump;//跳链标签
    public String titleImg;//标题大图

    @Override
    public boolean isLegal() {
        return true;
    }

    @Override
    public int getType() {
        // Fixed type code that tells picture items apart from other IEntity kinds, such as
        // SloganEntity.
        return 52494337;
    }
}
