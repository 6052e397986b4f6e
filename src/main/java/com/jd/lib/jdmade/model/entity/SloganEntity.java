/*
 * Holds the image shown at a floor's bottom as an always-legal IEntity with its own type code.
 */
package com.jd.lib.jdmade.model.entity;

public class SloganEntity implements IEntity {
    public String bottomImg;//楼层底部图片

    @Override
    public boolean isLegal() {
        return true;
    }

    @Override
    public int getType() {
        return 52494338;
    }
}
