/*
 * Extends TypeRegistry with a SparseArray of FloorEntity subclasses, sized for 64 keys, and a list
 * of type names.
 */
package com.jd.lib.jdmade.registry;

import android.util.SparseArray;

import com.jd.lib.jdmade.model.entity.FloorEntity;

import java.util.ArrayList;

public final class FloorRegistry extends TypeRegistry<FloorEntity> {
    private SparseArray<Class<? extends FloorEntity>> typeClasses = new SparseArray<>(64);
    private ArrayList<String> typeNames = new ArrayList<>();
}
