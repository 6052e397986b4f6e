package com.jd.lib.jdmade.view.adapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 负责首页Banner的pageradapter
 */
public final class BannerPagerAdapter extends PagerAdapter {
    private List<View> views; // 样式视图
    /**
     * While true, getItemPosition returns POSITION_NONE for every page. It is cleared when the next
     * page is created.
     */
    private boolean needsRefresh; // 是否需要刷新
    PagerDataSource source; // 数据源

    /**
     * 默认构造函数
     *
     * @param source 数据源
     */
    public BannerPagerAdapter(PagerDataSource source) {
        this.source = source;
    }

    /**
     * 获取子页的位置状态
     *
     * @return 需要刷新时为-2，否则为-1
     */
    @Override
    public int getItemPosition(Object object) {
        return needsRefresh ? POSITION_NONE : POSITION_UNCHANGED;
    }

    /**
     * 获取个数
     *
     * @return 个数
     */
    @Override
    public int getCount() {
        // Returns 0 when there is no source.
        return source != null ? source.getCount() : 0;
    }

    /**
     * Page count, as getCount() (read by BannerAutoScrollHandler).
     */
    public int getRealCount() {
        return getCount();
    }

    /**
     * Page count, as getCount() (read by BannerLoopHandler).
     */
    public int getItemCount() {
        return getCount();
    }

    /**
     * 是否是View
     *
     * @param view   参数1
     * @param object 参数2
     * @return 布尔值
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the View objects themselves, so identity comparison is enough.
        return view == object;
    }

    /**
     * 移除视图
     *
     * @param container 参数1
     * @param object    参数2
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    /**
     * 放到指定位置
     *
     * @param container 参数1
     * @param position  参数2
     * @return 示例化对象
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view list is fetched from the source on every call. Returns null when the source or
        // its views are missing or empty. position must be below views.size(), otherwise get
        // throws.
        View view = null;
        if (source != null) {
            views = source.getViews();
            if (views != null && views.size() != 0) {
                view = views.get(position);
                view.setOnClickListener(new PagerClickListener(this, position));
                container.addView(view);
            }
        }
        // After the first page is created, getItemPosition goes back to returning
        // POSITION_UNCHANGED.
        if (needsRefresh) {
            needsRefresh = false;
        }
        return view;
    }

    /**
     * Must implement interface by users
     */
    public interface PagerDataSource {
        /**
         * 获取Banner个数
         *
         * @return 个数
         */
        int getCount();
        /**
         * 获取图片
         * @return 图片列表
         */
        SparseArray<Bitmap> getBitmaps();

        /**
         * 获取视图
         * @return 视图列表
         */
        List<View> getViews();

        /**
         * 点击回调
         * @param position 位置
         */
        void onItemClick( int position);
    }


}
