/*
 * Exercises the home screen's TabFragment pages under Robolectric against the test backend. It
 * covers floor lists, the header banner and float entry, you-like paging, pull-down reload, footer
 * error retry, snap-to-top, pull-up to the next tab, the banner mask fade and video previews.
 * showTab builds the JDMadeActivity once, keeps the controller and the activity in fields, and on
 * later calls only switches tabs by tapping them. Tests read fragment fields such as floors, page,
 * loading and endReached directly, and call showFloorSkus to check how skus are paged into rows.
 * Setting activity back to null makes the next showTab build a new page, which the close tests
 * need.
 */
package com.jd.lib.jdmade.view.fragment;

import static com.jd.lib.jdmade.view.activity.HomeScreen.drag;
import static com.jd.lib.jdmade.view.activity.HomeScreen.find;
import static com.jd.lib.jdmade.view.activity.HomeScreen.page;
import static com.jd.lib.jdmade.view.activity.HomeScreen.pager;
import static com.jd.lib.jdmade.view.activity.HomeScreen.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jd.lib.jdmade.BackendTestBase;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.model.entity.SkuEntity;
import com.jd.lib.jdmade.view.activity.JDMadeActivity;
import com.jd.lib.jdmade.view.view.VideoLayout;
import com.weltetia.common.XView.XView;
import com.weltetia.common.XView.XViewHelper;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.widget.video.IjkVideoViewWithReport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Fixes the screen at 360x640dp xhdpi, which is 720x1280 px, so the pixel offsets used in scrolls
 * and drags fall on the same layout every run.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TabFragmentTest extends BackendTestBase {

    /**
     * Runs everything queued on the main looper; it is passed to drag to run between drag steps,
     * and called after scrolls so posted view updates land before the assertions.
     */
    private static final Runnable IDLE = new Runnable() {
        @Override
        public void run() {
            shadowOf(Looper.getMainLooper()).idle();
        }
    };

    /**
     * Kept so that tests can destroy the page they opened.
     */
    private ActivityController<JDMadeActivity> controller;
    private JDMadeActivity activity;

    /** Opens the home page, selects the tab at pos with a tap and waits for its floors. */
    private TabFragment showTab(int pos) throws Exception {
        // Only the first call per test builds the activity; later calls reuse it until a test sets
        // activity back to null.
        if (activity == null) {
            controller = Robolectric.buildActivity(JDMadeActivity.class).setup();
            activity = controller.get();
            waitUntil("tabs", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return pager(activity) != null;
                }
            });
        }
        // Position 0 is never tapped; this relies on it being the page shown first.
        if (pos != 0) {
            tab(activity, pos).performClick();
        }
        final TabFragment fragment = (TabFragment) page(activity, pos);
        waitUntil("floors of tab " + pos, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Needs the fragment's view, its floors, a shown list and more than one child laid
                // out before the tab counts as loaded.
                return fragment.getView() != null && fragment.floors != null && fragment.recyclerView.isShown()
                        && fragment.recyclerView.getChildCount() > 1;
            }
        });
        return fragment;
    }

    private static List<String> types(List<FloorEntity> floors) {
        List<String> types = new ArrayList<>();
        for (FloorEntity floor : floors) {
            types.add(floor.floorType);
        }
        return types;
    }

    private static int lastVisible(TabFragment fragment) {
        return ((LinearLayoutManager) fragment.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
    }

    private static int firstVisible(TabFragment fragment) {
        return ((LinearLayoutManager) fragment.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /** Scrolls the tab down like a finger, until the last item shows. */
    private static void scrollToEnd(final TabFragment fragment) throws Exception {
        // Each poll scrolls 400 px more; it stops only when the last adapter position is visible
        // and no load is running, since a page still loading can add rows.
        waitUntil("list end", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                fragment.recyclerView.scrollBy(0, 400);
                return lastVisible(fragment) == fragment.recyclerView.getAdapter().getItemCount() - 1
                        && !fragment.loading;
            }
        });
    }

    /** Job 6: a tab shows its floors with the header banner and the float entry; illegal floors are dropped. */
    @Test
    public void tabsShowFloorsBannerAndFloat() throws Exception {
        TabFragment picks = showTab(0);
        assertEquals("[Focus, Coupon, SingleGoods, NewGoods, PopularityRank, Video, Theme, Category, SeparatorFloor, recommend]",
                types(picks.floors).toString());
        assertTrue(picks.bannerView.isShown());
        assertTrue(shownTexts(picks.bannerView).contains("New season 20% off"));
        List<String> texts = shownTexts(picks.recyclerView);
        // Passing texts.toString() as the message prints every shown text if the check fails.
        assertTrue(texts.toString(), texts.contains("10:00"));
        assertTrue(picks.dragImageView.isShown());

        TabFragment style = showTab(2);
        assertEquals("[CategoryGoods, Focus]", types(style.floors).toString());
        assertTrue(shownTexts(style.recyclerView).contains("Scarf"));
        // On this tab the banner must be hidden or empty.
        assertFalse(style.bannerView.isShown() && style.bannerView.getChildCount() > 0);
        assertFalse(style.dragImageView.isShown());
    }

    /** Job 10: the float jumps (isXview "0") or shows its preloaded XView overlay. */
    @Test
    public void floatJumpsOrShowsXView() throws Exception {
        // This class has no @Before, so the static recorders are cleared here.
        JumpUtil.EXECUTED.clear();
        XViewHelper.CREATED.clear();
        TabFragment picks = showTab(0);
        picks.dragImageView.performClick();
        assertEquals(1, JumpUtil.EXECUTED.size());
        assertEquals("float_1", JumpUtil.EXECUTED.get(0).srv);

        // On the home tab the float comes with an XView that is created ahead of time; the wait
        // checks that exactly one was created.
        final TabFragment home = showTab(1);
        waitUntil("xview", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.dragImageView.isShown() && XViewHelper.CREATED.size() == 1;
            }
        });
        XView xView = XViewHelper.CREATED.get(0);
        // The XView url is built from the test backend's host.
        assertEquals("http://" + backend.getHost() + "/h5/xview", xView.entity.url);
        assertFalse(xView.displayed);
        home.dragImageView.performClick();
        assertTrue(xView.displayed);
        // The count stays 1: tapping the float on this tab showed the XView and recorded no jump.
        assertEquals(1, JumpUtil.EXECUTED.size());
    }

    /** Job 9: scrolling the recommend tab loads you-like pages in rows of two until the id list ends. */
    @Test
    public void recommendTabPagesYouLikeGoods() throws Exception {
        final TabFragment picks = showTab(0);
        // Scrolls 1500 px per poll until the fragment reports the end of the id list; scrollToEnd
        // then waits for the last load to finish.
        waitUntil("last you-like page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                picks.recyclerView.scrollBy(0, 1500);
                return picks.endReached;
            }
        });
        scrollToEnd(picks);
        settle(300);
        List<String> types = types(picks.floors);
        assertEquals(16, countOf(types, "recommend"));
        assertEquals(1, countOf(types, "NormalFloor"));
        assertEquals("You may like", picks.floors.get(10).floorHead.floorTitle);
        assertEquals(4, picks.page);
        List<String> last = shownTexts(picks.recyclerView);
        assertTrue(last.toString(), last.contains("Mirror 29") && last.contains("Mug 30"));
        int rows = picks.floors.size();
        // One more scroll after the end must not request another page, so the floor count stays
        // the same.
        picks.recyclerView.scrollBy(0, 1500);
        settle(300);
        assertEquals(rows, picks.floors.size());
    }

    private static int countOf(List<String> list, String value) {
        int n = 0;
        for (String item : list) {
            if (value.equals(item)) {
                n++;
            }
        }
        return n;
    }

    /** Job 7: a finger pull-down on a tab without a header banner reloads the tab's floors and the answer ends the spinner. */
    @Test
    public void pullDownReloadsTab() throws Exception {
        final TabFragment home = showTab(1);
        final List<FloorEntity> before = home.floors;
        // Drags down from y 100 to y 600 in 10 steps, running IDLE between steps, like a finger
        // pull.
        drag(home.refreshLayout, 300, 100, 300, 600, 10, IDLE);
        assertTrue(home.refreshLayout.isRefreshing());
        // Robolectric runs the spinner's animation but not the view's end hook, which calls the refresh listener
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(home.refreshLayout, "mCircleView"), "onAnimationEnd");
        waitUntil("floors reloaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The check is on object identity: a reload replaces the floors list with a new
                // one, so != shows that new floors came.
                return home.floors != before && !home.refreshLayout.isRefreshing();
            }
        });
        // The reloaded tab keeps the same floor types in the same order.
        assertEquals(types(before), types(home.floors));
    }

    /** Job 8: a failed tab answer shows the footer error; its retry loads the floors. */
    @Test
    public void failedTabShowsErrorAndRetryLoads() throws Exception {
        showTab(0);
        // The backend stops after tab 0 has loaded, so only tab 2's first request fails.
        backend.stop();
        tab(activity, 2).performClick();
        final TabFragment style = (TabFragment) page(activity, 2);
        waitUntil("footer error", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // footerView can still be null before the fragment builds it.
                View retry = style.footerView == null ? null : style.footerView.findViewById(R.id.loading_error_but);
                return retry != null && retry.isShown();
            }
        });
        // A failed first answer leaves floors null.
        assertEquals(null, style.floors);
        restartBackend();
        style.footerView.findViewById(R.id.loading_error_but).performClick();
        waitUntil("floors after retry", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownTexts(style.recyclerView).contains("Scarf");
            }
        });
        assertFalse(style.footerView.findViewById(R.id.loading_error_but).isShown());
    }

    /** Job 11: the snap-to-top button appears after scrolling and takes the list back to the top. */
    @Test
    public void snapToTopAppearsAndReturnsToTop() throws Exception {
        final TabFragment picks = showTab(0);
        // The button starts hidden while the list is at the top.
        assertFalse(picks.snapToTopView.isShown());
        waitUntil("snap button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                picks.recyclerView.scrollBy(0, 600);
                return picks.snapToTopView.isShown();
            }
        });
        picks.snapToTopView.performClick();
        waitUntil("top", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Position 0 can be the first visible item while it is still partly scrolled off,
                // so canScrollVertically(-1) must also be false.
                return firstVisible(picks) == 0 && !picks.recyclerView.canScrollVertically(-1);
            }
        });
        assertFalse(picks.snapToTopView.isShown());
    }

    /** Job 12: pulling up at the end of a tab opens the next tab. */
    @Test
    public void pullUpAtEndOpensNextTab() throws Exception {
        final TabFragment home = showTab(1);
        scrollToEnd(home);
        int h = home.recyclerView.getHeight();
        // Drags up 400 px, from 50 px above the list bottom, in 10 steps.
        drag(home.recyclerView, 300, h - 50, 300, h - 450, 10, IDLE);
        waitUntil("next tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // computeScroll moves the pager's settle animation forward on every poll.
                pager(activity).computeScroll();
                // Both the pager and the activity's own tab index must reach 2.
                return pager(activity).getCurrentItem() == 2 && activity.getCurrentTabIndex() == 2;
            }
        });
    }

    /** showFloorSkus: pairs skus into rows of two, holds an odd last one back until the end page. */
    @Test
    public void showFloorSkusHoldsOddSkuBack() throws Exception {
        TabFragment style = showTab(2);
        int start = style.floors.size();
        // Worked example: a, b, c gives the row [a, b] and holds c back, so one floor is added and
        // page becomes 1.
        style.showFloorSkus(skus("a", "b", "c"), null, false);
        assertEquals(start + 1, style.floors.size());
        assertEquals(1, style.page);
        // An empty page adds nothing and leaves page at 1.
        style.showFloorSkus(new ArrayList<SkuEntity>(), null, false);
        assertEquals(1, style.page);
        // With the end flag, c pairs with d, then [e, f], and g ends up alone in the last row,
        // because nothing more can come to pair with it.
        style.showFloorSkus(skus("d", "e", "f", "g"), null, true);
        assertEquals(2, style.page);
        assertEquals("[[a, b], [c, d], [e, f], [g]]", rows(style.floors.subList(start, style.floors.size())));
        assertTrue(style.endReached);
    }

    /** showFloorSkus: a reloaded tab's first page starts afresh, without the sku held back from the old list. */
    @Test
    public void reloadDropsHeldBackSku() throws Exception {
        final TabFragment picks = showTab(0);
        // Holds c back, then reloads; d and e must then form one row of their own, without the old
        // c.
        picks.showFloorSkus(skus("a", "b", "c"), null, false);
        final List<FloorEntity> before = picks.floors;
        pullDown(picks.refreshLayout);
        waitUntil("floors reloaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return picks.floors != before;
            }
        });
        int start = picks.floors.size();
        picks.showFloorSkus(skus("d", "e"), null, false);
        assertEquals("[[d, e]]", rows(picks.floors.subList(start, picks.floors.size())));
    }

    /** Job 6, 9: tab floors, and a you-like start, answer or error, that come after the page closed are dropped. */
    @Test
    public void answersAfterCloseAreDropped() throws Exception {
        // First closes the page while a you-like page loads, then does the same with the backend
        // stopped so the request fails, then holds a pull-down answer until after destroy. No
        // assertion is made; the test passes if nothing throws while settling.
        closeWhileYouLikeLoads();
        showTab(0);
        backend.stop();
        closeWhileYouLikeLoads();
        restartBackend();
        TabFragment picks = showTab(0);
        answerLate();
        pullDown(picks.refreshLayout);
        controller.destroy();
        releaseLate();
        settle(1000);
    }

    /** Scrolls the recommend tab until it asks for a you-like page, closes the page at once and lets the request end. */
    private void closeWhileYouLikeLoads() throws Exception {
        final TabFragment picks = showTab(0);
        // Scrolls until the fragment starts a you-like request, then destroys the page at once.
        while (!picks.loading) {
            picks.recyclerView.scrollBy(0, 1500);
        }
        controller.destroy();
        // Clears the field so the next showTab builds a new activity.
        activity = null;
        settle(1000);
    }

    private static List<SkuEntity> skus(String... ids) {
        List<SkuEntity> list = new ArrayList<>();
        for (String id : ids) {
            SkuEntity sku = new SkuEntity();
            sku.skuId = id;
            list.add(sku);
        }
        return list;
    }

    private static String rows(List<FloorEntity> floors) {
        List<List<String>> rows = new ArrayList<>();
        for (FloorEntity floor : floors) {
            // Every floor given here must be a recommend floor; the result lists the sku ids of
            // each row, such as [[a, b], [c]].
            assertEquals("recommend", floor.floorType);
            List<String> row = new ArrayList<>();
            for (SkuEntity sku : floor.skuList) {
                row.add(sku.skuId);
            }
            rows.add(row);
        }
        return rows.toString();
    }

    /** Job 14: scrolling a tab with the header banner fades the banner's white mask in and out. */
    @Test
    public void scrollFadesBannerMask() throws Exception {
        TabFragment picks = showTab(0);
        // The mask is the banner's last child.
        View mask = picks.bannerView.getChildAt(picks.bannerView.getChildCount() - 1);
        assertEquals(0, mask.getBackground().getAlpha());
        int h = picks.bannerView.getHeight();
        picks.recyclerView.scrollBy(0, h / 2);
        IDLE.run();
        // Scrolling half the banner height gives alpha 127 within 2, about half of 255; scrolling
        // back up by a whole banner height returns it to 0.
        assertEquals(127, mask.getBackground().getAlpha(), 2);
        picks.recyclerView.scrollBy(0, -h);
        IDLE.run();
        assertEquals(0, mask.getBackground().getAlpha());
    }

    /** Job 17: on a tab without a header banner the video preview plays while its floor is on screen, the floor above scrolled away. */
    @Test
    public void videoPlaysOnTabWithoutBanner() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // Before the page opens, the Video floor from tab 1's data is put into tab 2's floorList
        // at index 1, so the home tab's second floor is that video.
        JSONArray homeFloors = backendData().getJSONObject("home").getJSONObject("2").getJSONArray("floorList");
        for (Object floor : backendData().getJSONObject("home").getJSONObject("1").getJSONArray("floorList")) {
            if ("Video".equals(((JSONObject) floor).getString("floorType"))) {
                homeFloors.add(1, floor);
            }
        }
        final TabFragment home = showTab(1);
        assertEquals("Video", home.floors.get(1).floorType);
        ((LinearLayoutManager) home.recyclerView.getLayoutManager()).scrollToPositionWithOffset(2, 0);
        IDLE.run();
        home.recyclerView.scrollBy(0, 1);
        final IjkVideoViewWithReport player = find(find(home.recyclerView, VideoLayout.class), IjkVideoViewWithReport.class);
        waitUntil("video preview playing", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.isPlaying();
            }
        });
    }

    /** Job 5/17: selecting another tab stops the Picks video preview; selecting Picks again plays it. */
    @Test
    public void tabSelectionStopsAndRestartsVideo() throws Exception {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        final TabFragment picks = showTab(0);
        // A one-element array lets the anonymous Callable hand the player back to the test.
        final IjkVideoViewWithReport[] player = new IjkVideoViewWithReport[1];
        waitUntil("video preview playing", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                VideoLayout video = find(picks.recyclerView, VideoLayout.class);
                // Scrolls 200 px per poll until a VideoLayout is shown, then nudges 1 px and
                // checks whether its player is playing.
                if (video == null || !video.isShown()) {
                    picks.recyclerView.scrollBy(0, 200);
                    return false;
                }
                picks.recyclerView.scrollBy(0, 1);
                player[0] = find(video, IjkVideoViewWithReport.class);
                return player[0].isPlaying();
            }
        });
        tab(activity, 1).performClick();
        IDLE.run();
        // Tapping tab 1 and idling the looper stops the preview; tapping tab 0 plays the same
        // player again.
        assertFalse(player[0].isPlaying());
        tab(activity, 0).performClick();
        IDLE.run();
        assertTrue(player[0].isPlaying());
    }
}
