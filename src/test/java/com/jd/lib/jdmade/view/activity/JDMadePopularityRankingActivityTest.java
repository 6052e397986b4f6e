/*
 * Drives the ranking activity under Robolectric against the test backend. It checks tab loading,
 * the error panel and its retry, the rows of each tab, a failed pull-down, row taps with their
 * jumps and tracking events, and a pull-up to the next tab. Each test opens the activity itself
 * and then polls conditions with waitUntil instead of sleeping a fixed time. Views are found
 * through the fragment manager or by walking the decor view depth-first. Jumps and tracking calls
 * go into static recorder lists, which clearRecorders empties before every test.
 */
package com.jd.lib.jdmade.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.jdmade.BackendTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.view.fragment.RankingFragment;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class JDMadePopularityRankingActivityTest extends BackendTestBase {

    /**
     * Set by open or assertErrorPanelRetryLoadsTabs; list, rowShown and the row helpers read it,
     * so they only work after one of those has run.
     */
    private JDMadePopularityRankingActivity activity;

    @Before
    public void clearRecorders() {
        // These recorders are static, so they keep entries from earlier tests in the same JVM;
        // without clearing, the size of 4 checked in rowTapsFollowSkuJumpsAndMoreOpensAllGoods
        // would also count earlier jumps.
        JumpUtil.EXECUTED.clear();
        JDMtaUtils.SENT.clear();
    }

    /** Job 23: the ranking page opens with its title and one tab per ranking tab. */
    @Test
    public void opensWithRankingTabs() throws Exception {
        open();
        // texts.get(0) must be the page title, so the title has to be the first TextView in a
        // depth-first walk of the decor view.
        List<String> texts = shownTexts(activity.getWindow().getDecorView());
        assertEquals("人气排行", texts.get(0));
        assertTrue(texts.containsAll(Arrays.asList("Top 10", "Home list")));
        // sent only matches when the method, the event id and the parameter are all exactly equal.
        assertTrue(sent("sendCommonData", "JZ_Top_Tab", "rank_11_2"));
    }

    /** Job 23: a failed tab request shows the error panel, and its retry loads the tabs. */
    @Test
    public void failedTabsShowErrorAndRetryLoadsThem() throws Exception {
        // The backend is stopped before the activity is built, so the very first tab request
        // fails.
        backend.stop();
        assertErrorPanelRetryLoadsTabs();
    }

    /** Job 23: a tab answer without JSON shows the error panel on the UI thread, and its retry loads the tabs. */
    @Test
    public void tabsWithoutJsonShowErrorAndRetryLoadsThem() throws Exception {
        answerWithoutJson();
        assertErrorPanelRetryLoadsTabs();
    }

    /** Job 23: a page closed before its tabs came drops the answer. */
    @Test
    public void closedBeforeTabsDropsThem() throws Exception {
        answerLate();
        // This test makes no assertion: it passes if releasing the answer after destroy and
        // settling for 1000 throws nothing.
        Robolectric.buildActivity(JDMadePopularityRankingActivity.class).setup().destroy();
        releaseLate();
        settle(1000);
    }

    private void assertErrorPanelRetryLoadsTabs() throws Exception {
        // Unlike open, this does not wait for rows, because the first tab answer here is meant to
        // fail.
        activity = Robolectric.buildActivity(JDMadePopularityRankingActivity.class).setup().get();
        final View errorTips = activity.findViewById(R.id.jdmade_error_tips);
        waitUntil("error panel", new Callable<Boolean>() {
            public Boolean call() {
                return errorTips.isShown();
            }
        });
        // The backend comes back before the retry tap, so the retry's request can succeed.
        restartBackend();
        activity.findViewById(R.id.loading_error_but).performClick();
        waitUntil("rows", rowShown(11, "Made Ranked 1 deluxe edition"));
        assertFalse(errorTips.isShown());
        assertTrue(shownTexts(activity.getWindow().getDecorView()).contains("Top 10"));
    }

    /** Job 24: each tab shows its ranked rows, the "more" row on the tab that has it, and the footer image. */
    @Test
    public void eachTabShowsItsRankedList() throws Exception {
        open();
        RecyclerView top = list(11);
        // 10 skus, "more" image, footer image, footer view
        assertEquals(13, top.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Made Ranked 1 deluxe edition", "¥39"), rowTexts(top, 0));
        // The first row spans the whole list width.
        assertEquals(top.getWidth(), row(top, 0).getWidth());
        assertEquals(Arrays.asList("Made Ranked 2 deluxe edition", "¥59.9", "¥53.91"), rowTexts(top, 1));
        assertEquals(Arrays.asList("即将开始", "Made Ranked 3 deluxe edition", "¥89", "¥80.1"), rowTexts(top, 2));
        assertEquals(Arrays.asList("无货", "Made Ranked 4 deluxe edition", "¥129"), rowTexts(top, 3));
        // Position 8 still shows its rank number, while position 9, the tenth sku, keeps the
        // number view INVISIBLE, so it still takes up its space.
        assertEquals(View.VISIBLE, row(top, 8).findViewById(R.id.ranking_item_number).getVisibility());
        assertEquals(View.INVISIBLE, row(top, 9).findViewById(R.id.ranking_item_number).getVisibility());
        // Position 10 is the "more" row and reacts to taps; position 11, the footer image, does
        // not.
        assertTrue(row(top, 10).hasOnClickListeners());
        assertFalse(row(top, 11).hasOnClickListeners());

        // findText returns the first TextView whose text matches in depth-first order, so the tab
        // title must come before any other "Home list" text.
        findText(activity.getWindow().getDecorView(), "Home list").performClick();
        waitUntil("second tab", rowShown(12, "Made Home ranked 1 deluxe edition"));
        RecyclerView home = list(12);
        // 5 skus, footer image, footer view: no "more" row on this tab
        assertEquals(7, home.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Made Home ranked 5 deluxe edition", "¥199", "¥179.1"), rowTexts(home, 4));
        assertFalse(row(home, 5).hasOnClickListeners());
    }

    /** Job 24: a "more" block without a jump still shows the tab's rows and its "more" image. */
    @Test
    public void moreBlockWithoutJumpShowsRows() throws Exception {
        // The backend data is changed before open, so the first answer for tab 11 comes without
        // the jump; the count of 13 shows the "more" row is still there.
        backendData().getJSONObject("ranking").getJSONObject("11").getJSONObject("allGoodsInfo").remove("jump");
        open();
        assertEquals(13, list(11).getAdapter().getItemCount());
    }

    /** Job 24: a pull-down reloads the tab; a failed answer clears it and shows the error footer, whose retry reloads. */
    @Test
    public void pullDownFailureShowsErrorFooterAndRetryReloads() throws Exception {
        open();
        RecyclerView top = list(11);
        backend.stop();
        // The pull goes to the list's parent, not to the RecyclerView that list returns.
        pullDown((View) top.getParent());
        final View footer = footer(top);
        waitUntil("error footer", new Callable<Boolean>() {
            public Boolean call() {
                return footer.findViewById(R.id.jdmade_loading_error_tips_layout).getVisibility() == View.VISIBLE;
            }
        });
        // 13 items minus the 10 sku rows leaves 3, the "more" image, footer image and footer view,
        // so the failed reload removed every sku row.
        assertEquals(3, top.getAdapter().getItemCount());
        assertFalse(shownTexts(top).contains("Made Ranked 1 deluxe edition"));

        restartBackend();
        footer.findViewById(R.id.loading_error_but).performClick();
        waitUntil("rows again", rowShown(11, "Made Ranked 1 deluxe edition"));
        assertEquals(13, top.getAdapter().getItemCount());
        // After a successful retry the footer's error layout is GONE again, not just INVISIBLE.
        assertEquals(View.GONE, footer.findViewById(R.id.jdmade_loading_error_tips_layout).getVisibility());
    }

    /** Job 25: a row tap hands the sku's jump to the host, the "more" row the all-goods jump. */
    @Test
    public void rowTapsFollowSkuJumpsAndMoreOpensAllGoods() throws Exception {
        open();
        RecyclerView top = list(11);
        row(top, 0).performClick();
        row(top, 1).performClick();
        row(top, 5).performClick();
        // Jumps are recorded in tap order, so index 3 below is the "more" row's jump and indices 0
        // to 2 are the skus at positions 0, 1 and 5.
        row(top, 10).performClick();
        assertEquals(4, JumpUtil.EXECUTED.size());
        assertEquals("sku_100500", JumpUtil.EXECUTED.get(0).srv);
        assertEquals("sku_100501", JumpUtil.EXECUTED.get(1).srv);
        assertEquals("sku_100505", JumpUtil.EXECUTED.get(2).srv);
        JumpEntity more = JumpUtil.EXECUTED.get(3);
        assertEquals("jdmadeAllGoods", more.des);
        assertEquals("rank_more", more.srv);
        assertTrue(sent("sendCommonData", "JZ_Top_Product", "sku_100500"));
        // The "more" tracking event is sent with an empty parameter.
        assertTrue(sent("sendCommonData", "JZ_Top_AllProduct", ""));
    }

    /** Job 12: pulling up at the end of a ranking tab shows the next tab. */
    @Test
    public void pullUpAtEndShowsNextTab() throws Exception {
        open();
        RecyclerView top = list(11);
        top.scrollToPosition(top.getAdapter().getItemCount() - 1);
        // Lets the scroll lay out, so that the gesture below starts at the end of the list.
        settle(100);
        View decor = activity.getWindow().getDecorView();
        ViewPager pager = (ViewPager) findPager(decor);
        assertEquals(0, pager.getCurrentItem());
        // A synthesized upward drag: down at y 600, then 20 moves of 20 px each end at y 200, a
        // 400 px pull, with move times from down to down + 190 and the up at down + 300.
        long down = SystemClock.uptimeMillis();
        float y = 600;
        top.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 0; i < 20; i++) {
            y -= 20;
            top.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
            settle(20);
        }
        top.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 100, y, 0));
        settle(300);
        // Page index 1 means the pager moved on to the second tab.
        assertEquals(1, pager.getCurrentItem());
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(JDMadePopularityRankingActivity.class).setup().get();
        // Tab id 11 is the first tab; open returns only once its first sku text is on screen.
        waitUntil("ranking rows", rowShown(11, "Made Ranked 1 deluxe edition"));
    }

    /**
     * The Callable is run again on every poll; list stays null until that tab's fragment has a
     * view, so the null check keeps early polls from throwing.
     */
    private Callable<Boolean> rowShown(final int tabId, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView list = list(tabId);
                return list != null && shownTexts(list).contains(text);
            }
        };
    }

    /**
     * Fragments are matched by their "id" argument; one whose view isn't created yet is skipped,
     * so this returns null rather than failing.
     */
    private RecyclerView list(int tabId) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RankingFragment && fragment.getArguments().getInt("id") == tabId
                    && fragment.getView() != null) {
                // Returns the inner refreshable RecyclerView, not the pull-to-refresh wrapper.
                return ((PullToRefreshRecyclerView) fragment.getView().findViewById(R.id.ranking_fragment_refresh_rv)).getRefreshableView();
            }
        }
        return null;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that isn't laid out, so the
     * list scrolls there first and settles 50 to let layout run.
     */
    private View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        settle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> rowTexts(RecyclerView list, int position) throws Exception {
        return shownTexts(row(list, position));
    }

    private View footer(RecyclerView list) {
        // Works only while the list's adapter is a HeaderFooterAdapter; any other adapter throws
        // ClassCastException.
        return ((com.jd.lib.jdmade.view.adapter.HeaderFooterAdapter) list.getAdapter()).getFooterView();
    }

    /**
     * Each recorded call is an array whose elements 0, 1 and 2 hold the method, event id and
     * parameter.
     */
    private static boolean sent(String method, String eventId, String param) {
        for (String[] call : JDMtaUtils.SENT) {
            if (call[0].equals(method) && call[1].equals(eventId) && call[2].equals(param)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search; returns null when no TextView has exactly this text.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first ViewPager in depth-first order, or null.
     */
    private static View findPager(View view) {
        if (view instanceof ViewPager) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
