/*
 * Keeps two parallel lists: a type string's position in types is its view type index, and the same
 * position in providers holds its FloorProvider.
 */
package com.jd.lib.jdmade.registry;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.weltetia.corelib.utils.Log;

import java.util.ArrayList;

/**
 * 用来注册楼层类型，重复注册同一类型即覆盖对应的楼层数据提供者
 * 新增楼层只需注册一个楼层数据展示者{@link FloorProvider}即可
 */
public final class ProviderRegistry implements ProviderLookup {
    private final String tag = ProviderRegistry.class.getSimpleName();

    private ArrayList<String> types = new ArrayList<>();
    private ArrayList<FloorProvider> providers = new ArrayList<>();

    private FloorRegistry floorRegistry = new FloorRegistry();

    public final void register(@NonNull String type, @NonNull FloorProvider provider) {
        // Empty types are ignored without logging.
        if (TextUtils.isEmpty(type)) {
            return;
        }

        // Registering a type again replaces the provider at its existing index, so indices already
        // handed out stay valid.
        if (!types.contains(type)) {
            types.add(type);
            providers.add(provider);
        } else {
            int index = types.indexOf(type);
            providers.set(index, provider);
            Log.w(tag, "You have registered the " + type + " type. It will override the original provider.");
        }
    }

    @Override
    public final int getTypeIndex(@NonNull String type) {
        // Returns -1 for an empty or unregistered type.
        if (TextUtils.isEmpty(type)) {
            return -1;
        }
        int index = types.indexOf(type);
        if (index < 0) {
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i).equals(type)) {
                    return i;
                }
            }
        }
        return index;
    }

    @Override
    public final FloorProvider getProvider(int typeIndex) {
        // Indices out of range, including -1 from getTypeIndex, yield null.
        if (typeIndex < 0 || typeIndex >= providers.size()) {
            return null;
        }
        return providers.get(typeIndex);
    }
}
