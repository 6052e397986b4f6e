/*
 * Moves the tab view's indicator to 2px right of the given tab's left edge. This is the same
 * position TabClickListener animates to.
 */
package com.jd.lib.jdmade.view.view;

import android.widget.TextView;

/**
 * Indicator 偏移runnable
 */
final class IndicatorOffsetRunnable implements Runnable {
    final TextView tab;
    final JDMadeMiaoshaSlidingTabView tabView;

    IndicatorOffsetRunnable(JDMadeMiaoshaSlidingTabView tabView, TextView tab) {
        this.tabView = tabView;
        this.tab = tab;
    }

    @Override
    public final void run() {
        tabView.indicator.setTranslationX(tab.getLeft() + 2);
    }
}
