/*
 * Keeps the tab-and-pager view's current position in step with page selection. On each selection
 * it reports tab exposure and posts a pager-selected event.
 */
package com.jd.lib.jdmade.view.view;

import android.support.v4.view.ViewPager;

import com.jd.lib.jdmade.model.entity.JDMadeEvent;

import de.greenrobot.event.EventBus;

final class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
    final JDMadeTabAndViewpager viewPager;

    ViewPagerPageListener(JDMadeTabAndViewpager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        // The position is stored before the report and the event, so both see the new page.
        viewPager.currentPosition = position;
        viewPager.reportTabExposure(position);
        EventBus.getDefault().post(new JDMadeEvent("JDMADE_VIEWPAGERSELECTED"));
    }
}
