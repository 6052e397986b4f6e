/*
 * Holds a floor's head: tab, tracking mark, title, subtitle, title image and jump. Its getters
 * fall back to a default text and cut the result to a length.
 */
package com.jd.lib.jdmade.model.entity;

import android.text.TextUtils;

import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.utils.StringUtil;

public class FloorHeadEntity {
    public int tabId;//所属tab
    public String srv;//埋点标识
    public String floorSubTitle;//楼层副标题
    public String floorTitle;//楼层标题
    public String floorTitleImg;//楼层标题图
    public JumpEntity jump;

    /**
     * Uses floorTitle when it is non-empty, else defaultTitle, and passes the chosen text with
     * maxLength to StringUtil.cutAppointedLengthText.
     */
    public String getCompatFloorTitle(String defaultTitle, int maxLength) {
        return StringUtil.cutAppointedLengthText(maxLength,
                !TextUtils.isEmpty(floorTitle) ? floorTitle : defaultTitle);
    }

    /**
     * Same fallback and cut as the title, applied to floorSubTitle.
     */
    public String getCompatFloorSubTitle(String subDefaultTitle, int maxLength) {
        return StringUtil.cutAppointedLengthText(maxLength,
                !TextUtils.isEmpty(floorSubTitle) ? floorSubTitle : subDefaultTitle);
    }
}
