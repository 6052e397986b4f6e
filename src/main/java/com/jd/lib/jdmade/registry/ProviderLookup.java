package com.jd.lib.jdmade.registry;

import android.support.annotation.NonNull;

/**
 * 楼层注册查找的抽象功能
 */
public interface ProviderLookup {
    /**
     * 获取指定type的楼层索引类型
     */
    int getTypeIndex(@NonNull String type);

    /**
     * 获取指定type的楼层数据展示者
     */
    @NonNull
    FloorProvider getProvider(int typeIndex);
}
