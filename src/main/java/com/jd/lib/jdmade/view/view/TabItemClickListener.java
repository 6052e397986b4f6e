/*
 * Switches the strip's pager to this tab's position on click, smooth-scrolling when tabsEnabled is
 * set.
 */
package com.jd.lib.jdmade.view.view;

import android.view.View;

final class TabItemClickListener implements View.OnClickListener {
final PagerSlidingTabStrip strip;
final int position;

TabItemClickListener(PagerSlidingTabStrip pagerSlidingTabStrip, int position) {
 this.strip = pagerSlidingTabStrip;
 this.position = position;
}

@Override
public final void onClick(View v) {
 this.strip.pager.setCurrentItem(this.position, this.strip.tabsEnabled);
}
}
