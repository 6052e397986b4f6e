/*
 * Holds the page title image, title text and share data that the views' showTitle methods receive.
 */
package com.jd.lib.jdmade.model.entity;

import com.weltetia.common.entity.ShareInfo;

public class JDMadeTitleEntity {
    public String titleImg;//标题图片
    public String titleStr;//标题文字描述
    public ShareInfo shareInfo;//分享数据对象
}
