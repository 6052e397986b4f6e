/*
 * Robolectric tests for three views: HomeBannerView's EventBus registration as it is attached to
 * and removed from a window, the children JDMadeTabAndViewpager builds when inflated by class
 * name, and the width of PagerSlidingTabStrip's indicator for each selected tab. The indicator is
 * measured by calling onDraw on a recording Canvas and keeping only the rectangles drawn in the
 * indicator colour. The tests read package-visible members of the strip (tabsContainer,
 * indicatorColor, onDraw), which is why the class sits in the views' package.
 */
package com.jd.lib.jdmade.view.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabStripAndBannerTest {

    /** Job 21: a banner taken off the screen before any pictures were bound leaves quietly. */
    @Test
    public void bannerRemovedBeforeDataLeavesQuietly() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        HomeBannerView banner = new HomeBannerView(activity);
        content.addView(banner);
        // setupActivity runs the activity up to visible, so adding the banner to its content
        // attaches it to a window; registration is expected right then, with no pictures set.
        assertTrue(EventBus.getDefault().isRegistered(banner));
        content.removeView(banner);
        // Removing it detaches it, and it must leave the default EventBus even though no data was
        // ever bound.
        assertFalse(EventBus.getDefault().isRegistered(banner));
    }

    /** Job 5: a tab-and-pager view inflated from layout XML builds its tab strip and its pager. */
    @Test
    public void tabAndPagerInflatedFromXmlBuildsStripAndPager() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // createView builds the view from its class name through the (Context, AttributeSet)
        // constructor, as XML inflation does; the empty attribute set leaves every attribute at
        // its default.
        View view = LayoutInflater.from(activity).createView(JDMadeTabAndViewpager.class.getName(), null,
                Robolectric.buildAttributeSet().build());
        ViewGroup tabs = (ViewGroup) view;
        // Exactly two children, strip first and pager second; any further view added by the
        // constructor breaks this count.
        assertEquals(2, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0) instanceof JdMadeTabStripView);
        assertTrue(tabs.getChildAt(1) instanceof HomeViewPager);
    }

    /** With no tab width set, the indicator takes the width of the tab it marks, for titles of different lengths. */
    @Test
    public void indicatorTakesTheWidthOfEachTab() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final String[] titles = {"A", "A much longer title"};
        ViewPager pager = new ViewPager(activity);
        pager.setId(1);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the page view itself, as instantiateItem returns the View it
                // added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
        // The strip is bound before layout; the loop below expects one child in tabsContainer per
        // page title, in title order.
        strip.setViewPager(pager);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // Fixed heights of 100 and 300 px give both views a real size once the content is laid
        // out.
        column.addView(strip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        column.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        activity.setContentView(column);
        // Idling the main looper runs the queued layout and posted work, so tab widths are set
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < titles.length; i++) {
            // Passing false moves the selection at once, with no scroll animation, so a single
            // idle is enough for the indicator to settle on the tab.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            View tab = strip.tabsContainer.getChildAt(i);
            // The title is the failure message; a tolerance of 0.5 allows for the indicator being
            // drawn with float edges while the tab width is an int.
            assertEquals(titles[i], tab.getWidth(), indicatorWidth(strip), 0.5f);
        }
        // Guards the test itself: if both tabs had the same width, matching each one would not
        // show that the indicator follows the tab.
        assertTrue(strip.tabsContainer.getChildAt(0).getWidth() != strip.tabsContainer.getChildAt(1).getWidth());
    }

    /** The width of the indicator the strip draws. */
    private static float indicatorWidth(PagerSlidingTabStrip strip) {
        // The indicator is told apart from other rectangles only by its paint colour, so any other
        // rectangle in the same colour would be counted too.
        final int color = strip.indicatorColor;
        final List<Float> widths = new ArrayList<>();
        // onDraw is protected, so it is callable here from the same package; the Canvas records
        // rectangle widths instead of drawing anything.
        strip.onDraw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                if (paint.getColor() == color) {
                    widths.add(right - left);
                }
            }

            // Lines are neither recorded nor drawn, so only rectangles take part in the count.
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
            }
        });
        // Exactly one indicator rectangle per draw is expected; none or several fail here before a
        // width is returned.
        assertEquals(1, widths.size());
        return widths.get(0);
    }
}
