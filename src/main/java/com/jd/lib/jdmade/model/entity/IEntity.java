/*
 * Contract for list items that report whether they are valid and give a type code.
 */
package com.jd.lib.jdmade.model.entity;

public interface IEntity {
    boolean isLegal();
    int getType();
}
