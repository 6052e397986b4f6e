/*
 * Stacks a 40dp tab strip over a HomeViewPager and connects both to a FloorTabPagerAdapter built
 * from a list of TabEntity. setData needs the activity constructor, since the adapter takes the
 * activity's fragment manager and pageType drives the switches; the AttributeSet constructor
 * leaves both null. While attached, it listens on the default EventBus for JDMadeEvent messages
 * that advance to the next tab or jump to a tab by id. pageType decides which advance events it
 * answers and which analytics ids reportTabExposure sends.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jd.lib.jdmade.model.entity.JDMadeEvent;
import com.jd.lib.jdmade.model.entity.TabEntity;
import com.jd.lib.jdmade.view.activity.JDMadeActivity;
import com.jd.lib.jdmade.view.adapter.FloorTabPagerAdapter;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class JDMadeTabAndViewpager extends FrameLayout {

    private JdMadeTabStripView tabStrip;
    private HomeViewPager viewPager;
    private PagerAdapter adapter;
    private List<TabEntity> tabs;
    /**
     * Field initializers run after super(), so getContext() is usable for this size.
     */
    private int tabBarHeight = DPIUtil.dip2px(getContext(),40);
    int currentPosition = 0;
    private int topOffset = DPIUtil.getWidthByDesignValue750(22);
    private BaseActivity activity; // 所属Activity
    private String pageType;

    public JDMadeTabAndViewpager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public JDMadeTabAndViewpager(@NonNull BaseActivity activity, String pageType) {
        super(activity);
        this.activity = activity;
        this.pageType = pageType;
        setupViews();
    }

    /**
     * The pager gets the fixed id 1 before any adapter is attached; the strip is added first, and
     * setData later pushes the pager below it with a top margin.
     */
    private void setupViews() {
        this.removeAllViews();
        tabStrip = new JdMadeTabStripView(getContext());
        LayoutParams tabLP = new LayoutParams(LayoutParams.MATCH_PARENT, tabBarHeight);
        tabStrip.setLayoutParams(tabLP);
        this.addView(tabStrip);
        viewPager = new HomeViewPager(getContext());
        viewPager.setId(1);
        this.addView(viewPager);
    }

    public final void setData(List<TabEntity> list, String tabName) {
        // A null list hides the whole view; a non-null list needs at least one entry, because
        // exposure for position 0 is reported before anything else.
        if (list == null) {
            this.setVisibility(GONE);
        } else {
            tabs = list;
            reportTabExposure(0);
            adapter = new FloorTabPagerAdapter(activity.getSupportFragmentManager(), activity, list, pageType, tabName);
            viewPager.setAdapter(adapter);
            tabStrip.setTabEntities(list);
            tabStrip.setViewPager(viewPager);
            tabStrip.setOnPageChangeListener(new ViewPagerPageListener(this));
            LayoutParams vpLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The top margin of tabBarHeight plus topOffset keeps the pager clear of the strip
            // that shares this FrameLayout.
            vpLP.topMargin = tabBarHeight + topOffset;
            viewPager.setLayoutParams(vpLP);
        }
    }

    /**
     * The event parameter is the tab's srv joined with the tab count, e.g. srv "a" with 5 tabs
     * gives "a_5"; unknown page types send empty ids, and a null pageType makes the string switch
     * throw.
     */
    final void reportTabExposure(int position) {
        TabEntity item = tabs.get(position);

        String pageID = "";
        String eventID = "";
        switch (pageType) {
            case "JDMADE_HOME":
                eventID = "JZ_Main_Tab";
                pageID = "JZ_Main";
                break;
            case "JDMADE_POPULARITYRANKING":
                eventID = "JZ_Top_Tab";
                pageID = "JZ_Top";
                break;
            default:
                break;
        }

        JDMtaUtils.sendCommonData(
                this.getContext(),
                eventID,
                item.srv + "_" + tabs.size(),
                "",
                JDMadeActivity.class.getName(),
                "",
                "",
                "",
                pageID);
    }

    /**
     * EventBus delivers to this method on the main thread while the view is registered; the two
     * advance events each apply only to their own page type.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof JDMadeEvent) {
            switch (event.getType()) {
                case "JDMADE_TONEXTTAB":
                    if (pageType.equals("JDMADE_HOME")) {
                        // The pager advances only when a next page exists, so the last tab ignores
                        // the event; the next page is scrolled to top before it is shown.
                        if (viewPager.getCurrentItem() + 1 < viewPager.getAdapter().getCount()) {
                            ((FloorTabPagerAdapter) adapter).scrollToTop(viewPager.getCurrentItem() + 1);
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    }
                    break;
                case "JDMADE_RANKING_TONEXTTAB":
                    if (pageType.equals("JDMADE_POPULARITYRANKING")) {
                        if (viewPager.getCurrentItem() + 1 < viewPager.getAdapter().getCount()) {
                            ((FloorTabPagerAdapter) adapter).scrollToTop(viewPager.getCurrentItem() + 1);
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }
                    }
                    break;
                case "JDMADE_SWITCHTAB":
                    // The first tab whose id matches is selected; with no match, or before
                    // setData, the page stays as is.
                    int tabId = ((JDMadeEvent) event).getIntMessage();

                    if (tabs != null) {
                        for (int i = 0; i < tabs.size(); i++) {
                            TabEntity tab = tabs.get(i);

                            if (tab.id == tabId) {
                                viewPager.setCurrentItem(i);
                                break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The check avoids registering twice when the view is attached again without having been
        // detached in between.
        if (EventBus.getDefault().isRegistered(this)==false){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops events from reaching a view that has left the window.
        EventBus.getDefault().unregister(this);
    }

    /**
     * This class never writes currentPosition itself; the value stays 0 unless code with package
     * access updates it.
     */
    public final int getCurrentPosition() {
        return currentPosition;
    }

    // 强制切换到第一个tab
    public final void resetToFirstTab() {
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }
}
