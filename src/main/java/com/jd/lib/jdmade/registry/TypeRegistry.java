/*
 * Empty generic base class that FloorRegistry extends.
 */
package com.jd.lib.jdmade.registry;

public class TypeRegistry<T> {

}
