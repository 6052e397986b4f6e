/*
 * Holds one floating image, its floor id and marker, and where a tap on it leads.
 */
package com.jd.lib.jdmade.model.entity;

import com.weltetia.common.entity.JumpEntity;

public class FloatEntity {
    public String id;//楼层id
    public String isXview;//首页标识
    public String img;//漂浮图片
    public JumpEntity jump;//跳链数据
    public String url;//跳链URL，与jump参数使用
}
