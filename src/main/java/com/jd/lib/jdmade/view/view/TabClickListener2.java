/*
 * Moves the tab strip's pager to a fixed tab position when that tab is clicked.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

final class TabClickListener2 implements View.OnClickListener {
    final JdMadeTabStripView strip;
    final int position;

    TabClickListener2(JdMadeTabStripView jdMadeTabStripView, int position) {
        this.strip = jdMadeTabStripView;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The strip's tabsEnabled flag decides whether the page change is smooth-scrolled.
        strip.pager.setCurrentItem(this.position,
                strip.tabsEnabled);
    }
}
