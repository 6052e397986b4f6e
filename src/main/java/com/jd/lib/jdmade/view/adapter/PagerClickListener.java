/*
 * Forwards a banner page click to the owning adapter's data source, passing the position captured
 * when the page was created; when the source is null at click time, the click does nothing.
 */
package com.jd.lib.jdmade.view.adapter;

import android.view.View;

/**
 * 轮播页点击监听
 */
/* package */ final class PagerClickListener implements View.OnClickListener {

    final BannerPagerAdapter owner;   // 宿主
    final int position;  // 位置

    /**
     * 构造函数
     *
     * @param owner 参数1
     * @param position 参数2
     */
    PagerClickListener(BannerPagerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.source != null) {
            owner.source.onItemClick(position);
        }
    }
}
