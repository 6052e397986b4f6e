/*
 * Switches the selected tab of a sliding tab view. A tap on a different tab notifies the listener,
 * recolours the new and old tabs, slides the indicator under the new tab over 100ms, and records
 * the new index. Tapping the current tab does nothing.
 */
package com.jd.lib.jdmade.view.view;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Tab 点击监听
 */
final class TabClickListener implements View.OnClickListener {
    /**
     * tab 容器
     */
    final JDMadeMiaoshaSlidingTabView tabView;


    TabClickListener(JDMadeMiaoshaSlidingTabView tabView) {

        this.tabView = tabView;
    }

    /**
     * 点击事件
     *
     * @param v 点击的view
     */
    @Override
    public final void onClick(View v) {
        // The tag must be the tab's Integer index in tabContainer; the child lookups below rely on
        // this.
        int position = (int) v.getTag();
        if (tabView.selectedIndex != position) {
            // The listener runs before selectedIndex changes, so during the callback the field
            // still holds the old index.
            if (tabView.listener != null) {
                //执行回调
                tabView.listener.onPageSelected(position);
            }
            //切换tab时的动画效果（滑动和选中颜色变化）
            TextView tab = (TextView) tabView.tabContainer.getChildAt(position);
            // Colours are parsed from strings on every tap; an invalid colour string throws
            // IllegalArgumentException.
            tab.setTextColor(Color.parseColor(tabView.selectedColor));
            ((TextView) tabView.tabContainer.getChildAt(tabView.selectedIndex)).setTextColor(Color.parseColor(tabView.normalColor));
            //滑动动画
            ObjectAnimator slide = ObjectAnimator.ofFloat(tabView.indicator, "translationX", tab.getLeft() + 2);
            slide.setDuration(100);
            // As the slide starts, this listener resizes the indicator to the new tab's width.
            slide.addListener(new TabIndicatorAnimListener(this, tab));
            slide.start();

            //重新选中
            tabView.selectedIndex = position;
        }
    }
}
