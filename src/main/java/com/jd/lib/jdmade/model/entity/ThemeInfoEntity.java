/*
 * Holds a floor's theme: image, title image, slogan, title and the jump on tap.
 */
package com.jd.lib.jdmade.model.entity;

import com.weltetia.common.entity.JumpEntity;

public class ThemeInfoEntity {
    public String themeImg;//专题图片
    public String themeTitleImg;//专题标题图片
    public String themeSlogan;//文字标语
    public String themeTitle;//专题标题
    public JumpEntity jump;
}
