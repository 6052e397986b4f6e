/*
 * Feeds a list of FloorEntity floors to a HeaderFooterAdapter base. Each floor's floorType is
 * mapped to a view type through a ProviderLookup registry, and holder creation and binding go to
 * the FloorProvider registered for that type. Floors with no type, an unregistered type or an
 * out-of-range position fall back to a one-pixel placeholder that binds nothing. setFloors either
 * rebuilds everything or reports only newly appended floors. setExposeEnabled turns on an exposure
 * event sent on each bind of a titled floor.
 */
package com.jd.lib.jdmade.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.registry.FloorProvider;
import com.jd.lib.jdmade.registry.ProviderLookup;
import com.jd.lib.jdmade.view.activity.JDMadeActivity;
import com.jd.lib.jdmade.view.holder.EmptyViewHolder;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;
import java.util.List;

public final class FloorAdapter extends HeaderFooterAdapter {

    protected LayoutInflater inflater;
    private ProviderLookup registry;
    private List<FloorEntity> floors = new ArrayList<>();
    /**
     * Size of the list after the last setFloors call; a value of 0 makes the next setFloors do a
     * full refresh.
     */
    private int floorCount = 0;
    private BaseActivity activity;
    private boolean exposeEnabled;

    public FloorAdapter(ProviderLookup registry, BaseActivity activity) {
        this.registry = registry;
        this.activity = activity;
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        // Starts with an empty list and a full refresh, so floorCount begins at 0.
        setFloors(null, true);
    }

    /**
     * 空的数据，占位使用
     */
    static final int VIEWTYPE_EMPTY_DATA = 10000001;

    @Override
    public int getDataCount() {
        return floors.size();
    }

    /**
     * 获取类型
     */
    @Override
    public int getDataItemType(int position) {
        // getFloor returns null for positions outside the list, which also yields the placeholder
        // type.
        FloorEntity floor = getFloor(position);
        int type = VIEWTYPE_EMPTY_DATA;//空的数据，占位使用
        if (floor != null) {
            final String floorType = floor.floorType;
            if (!TextUtils.isEmpty(floorType)) {
                // A negative index from the registry means no provider handles this floorType.
                type = this.registry.getTypeIndex(floorType);
                if (type < 0) {
                    type = VIEWTYPE_EMPTY_DATA;//没有的，使用空的占位
                }
            }
            if (type < 0) {
                type = VIEWTYPE_EMPTY_DATA;//没有注册可以处理的view的，使用空的占位
            }
        }
        return type;
    }

    /**
     * 设置楼层
     */
    public void setFloors(List<FloorEntity> floors, boolean isRefreshWithCloseFly) {
        this.floors.clear();
        if (floors != null) {
            this.floors.addAll(floors);
        }
        // When refresh is false and floors were loaded before, the new list is treated as the old
        // one plus appended floors. For example, 5 floors before and 8 now gives
        // notifyItemRangeInserted(6, 3). Otherwise the whole list is redrawn, and floorCount takes
        // the new size in both cases.
        if (isRefreshWithCloseFly) {
            floorCount = 0;
        }
        if (floorCount != 0) {
            notifyItemRangeInserted(floorCount + 1, this.floors.size() - floorCount);
        } else {
            notifyDataSetChanged();
        }
        floorCount = this.floors.size();
    }

    public void setExposeEnabled(boolean enable) {
        exposeEnabled = enable;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            //空数据
            case VIEWTYPE_EMPTY_DATA: {
                TextView tv = new TextView(activity);
                // The placeholder is a full-width view 1 pixel high with text size 1, so unhandled
                // floors take almost no space.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                tv.setLayoutParams(layoutParams);
                tv.setTextSize(1);
                vh = new EmptyViewHolder(tv);
            }
            break;
            default: {
                // Any other viewType came from registry.getTypeIndex, so the registry is expected
                // to hold a provider for it.
                vh = registry.getProvider(viewType).createViewHolder(parent);
            }
        }
        return vh;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholders have nothing to bind.
        if (holder == null || holder instanceof EmptyViewHolder) {
            return;
        }
        FloorEntity floor = getFloor(position);
        if (floor == null) {
            return;
        }

        // The event is sent on every bind, so a titled floor that is bound again reports again.
        if (exposeEnabled) {
            if (floor.floorHead != null && !TextUtils.isEmpty(floor.floorHead.floorTitle)) {
                JDMtaUtils.sendCommonData(activity, "JZ_Main_TypeExpo",
                        floor.floorHead.floorTitle, "", JDMadeActivity.class.getName(), "", "", "", "JZ_Main");
            }
        }

        //调用对应的绑定数据方法
        FloorProvider provider = registry.getProvider(holder.getItemViewType());
        // The provider is found by the holder's view type, the same index that created the holder.
        if (provider != null) {
            provider.onBindViewHolder(holder, floor);
        }
    }

    //获取当前楼层数据
    private FloorEntity getFloor(int position) {
        if (position < floors.size() && position >= 0) {
            return floors.get(position);
        } else {
            return null;
        }
    }

}
