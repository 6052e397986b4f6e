/*
 * Checks taps, swipes, touches and network changes on the home floors against the recorders that
 * HomeFloorTestBase clears before each test: product-detail sku ids, jump srv values, video paths,
 * analytics sends, dialogs and the current tab. The touch helpers build MotionEvents by hand and
 * idle the main looper after each one, so handlers and posted runnables finish before the next
 * step. Events is registered on the default EventBus only after the steps whose events are not
 * wanted, so it collects only what follows.
 */
package com.jd.lib.jdmade.view.view;

import static com.jd.lib.jdmade.view.activity.HomeScreen.findShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.model.entity.JDMadeEvent;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.widget.custom.CustomIjkPlayer;
import com.weltetia.common.widget.video.IjkVideoViewWithReport;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FloorClickTest extends HomeFloorTestBase {

    /** Records the type of each JDMadeEvent posted on the default bus. */
    public static final class Events {
        final List<String> types = new ArrayList<>();

        public void onEvent(JDMadeEvent event) {
            types.add(event.getType());
        }
    }

    /**
     * Dispatches a single event at (10, 10) with its down time and event time both set to now. A
     * DOWN followed later by an UP makes a press that lasts as long as the looper is idled between
     * them. The event is recycled after dispatch because obtain takes it from a pool.
     */
    private static void touch(android.view.View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Returns the index of the first dot whose colour is white, or -1 if none is. getColor gives a
     * ColorStateList, so its default colour is the one compared. Every child must be an ImageView
     * holding a GradientDrawable; any other child makes the cast throw.
     */
    private static int selectedDot(CursorLayout dots) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable dot = (GradientDrawable) ((ImageView) dots.getChildAt(i)).getDrawable();
            if (dot.getColor().getDefaultColor() == Color.WHITE) {
                return i;
            }
        }
        return -1;
    }

    /** Job 15: a sku tap in Category, recommend, SpecialRecommend, CategoryGoods and Preference floors opens the product-detail stand-in with that sku. */
    @Test
    public void skuTapOpensProductDetail() throws Exception {
        // Two floors are tapped on the first tab and four on the second; the expected ids follow
        // that tap order because STARTED keeps each start in sequence.
        RecyclerView list = openTab(0);
        tap(floor(list, BabelJdMadeCategoryView.class), "Quilt");
        tap(floor(list, BabelJdMadeRecommendView.class), "Yoga mat");
        list = openTab(1);
        tap(floor(list, BabelJdMadeCategoryView.class), "Hoodie");
        tap(floor(list, BabelJdMadeSpecRecommendView.class), "Wok");
        tap(floor(list, BabelJdMadeGoodFeedsView.class), "Tissues");
        tap(floor(list, BabelJdMadePreferredView.class), "Humidifier");
        assertEquals(Arrays.asList("100042", "100092", "100052", "100062", "100072", "100082"),
                DeeplinkProductDetailHelper.STARTED);
    }

    /** Job 16: banner pages, jump-based skus, the ranking floor, Theme pictures, the Category topic and the NormalFloor picture hand their jump to the jump stand-in. */
    @Test
    public void bannerPictureAndJumpSkuTapsFollowTheirJump() throws Exception {
        RecyclerView list = openTab(0);
        // tapPage clicks the page the pager is showing, not its first child, because the pager can
        // keep neighbouring pages laid out beside it.
        tapPage(findShown(floor(list, JDMadeHomeBannerView.class), HomeBannerViewPager.class));
        tap(floor(list, NewGoodsLayout.class), "Pillow");
        PopularityRankLayout rank = floor(list, PopularityRankLayout.class);
        tap(rank, "Cup");
        // A click on the ranking floor itself, outside its skus, is expected to follow the floor's
        // own jump, which records floor_rank.
        rank.performClick();
        tap(floor(list, BabelJdMadeLifeView.class), "Camping");
        tap(floor(list, BabelJdMadeCategoryView.class), "Bedroom");
        list = openTab(1);
        tapPage(findShown(floor(list, BabelHomeCarouselView.class), HomeBannerViewPager.class));
        floor(list, SinglePicFloorView.class).getChildAt(0).performClick();
        // One srv per tap, in tap order: for example the Camping picture gives life_6, the
        // Category topic Bedroom gives theme_home, and the second tab's carousel gives
        // tabbanner_3.
        assertEquals(Arrays.asList("banner_1", "sku_100022", "sku_100032", "floor_rank", "life_6", "theme_home",
                "tabbanner_3", "JZ_Main_SinglePic"), jumpedSrvs());
    }

    /** Job 17: on wifi the Video floor previews its short URL; a tap opens the full-screen player with the full URL. */
    @Test
    public void videoTapPlaysFullScreen() throws Exception {
        // The network type is set before the floor binds, because the wifi preview is expected to
        // start from the bind itself.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        VideoLayout video = floor(openTab(0), VideoLayout.class);
        // The preview URL is the backend host plus /video/short.mp4, so the path comes from the
        // backend answer.
        assertEquals(Arrays.asList("http://" + backend.getHost() + "/video/short.mp4"), IjkVideoViewWithReport.PATHS);
        video.videoView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("http://" + backend.getHost() + "/video/full.mp4"), CustomIjkPlayer.PATHS);
        // Full-screen playback asks the activity for sensor landscape; the mobile-data test checks
        // that closing the player puts it back to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    /** Job 20: the NewGoods floor and the Category title switch to the tab of their floorHead.tabId. */
    @Test
    public void newGoodsAndCategoryHeadsSwitchTab() throws Exception {
        // Clicking the NewGoods floor view should move the tab strip to its floorHead.tabId, 1;
        // the looper is idled before the check so a posted switch has run.
        floor(openTab(0), NewGoodsLayout.class).performClick();
        final JDMadeTabAndViewpager tabs = findShown(activity.getWindow().getDecorView(), JDMadeTabAndViewpager.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getCurrentPosition());
        // On the second tab, the Category title row is expected to switch to tab 2.
        floor(openTab(1), BabelJdMadeCategoryView.class).findViewById(R.id.ll_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tabs.getCurrentPosition());
    }

    /** Job 21: the header banner moves on by itself after 4 s. */
    @Test
    public void headerBannerAutoAdvances() throws Exception {
        HomeBannerViewPager pager = findShown(floor(openTab(0), JDMadeHomeBannerView.class), HomeBannerViewPager.class);
        int first = pager.getCurrentItem();
        // 4.5 s of looper time covers one 4 s auto-advance with margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertNotEquals(first, pager.getCurrentItem());
    }

    /** Job 22: a tap on the Theme floor's title row follows the floor head jump (the life page). */
    @Test
    public void themeTitleOpensLifeTarget() throws Exception {
        floor(openTab(0), BabelJdMadeLifeView.class).findViewById(R.id.ll_title).performClick();
        assertEquals(Arrays.asList("floor_life"), jumpedSrvs());
    }

    /** Job 17 on mobile data: no preview; a tap asks first, confirming plays the full URL, closing the player posts JDMADE_ONRESUME. */
    @Test
    public void videoOnMobileAsksBeforePlayingAndResumesOnClose() throws Exception {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        VideoLayout video = floor(openTab(0), VideoLayout.class);
        // On mobile data the floor binds without starting a preview.
        assertEquals(0, IjkVideoViewWithReport.PATHS.size());
        video.videoView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof JDDialog && tip.isShowing());
        assertEquals(0, CustomIjkPlayer.PATHS.size());
        // Tapping 确定 in the tip dialog must close the tip and open the player with the full URL.
        tap(tip.getWindow().getDecorView(), "确定");
        assertFalse(tip.isShowing());
        assertEquals(Arrays.asList("http://" + backend.getHost() + "/video/full.mp4"), CustomIjkPlayer.PATHS);
        // The subscriber is registered only now, so events posted while opening the tab and
        // confirming are not counted, and only the close can add one.
        Events events = new Events();
        EventBus.getDefault().register(events);
        Dialog player = ShadowDialog.getShownDialogs().get(0);
        // Back on the player must close it, post exactly one JDMADE_ONRESUME and return the
        // activity to portrait.
        player.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isShowing());
        assertEquals(Arrays.asList("JDMADE_ONRESUME"), events.types);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    /** Job 29 with job 17: a Video floor bound on mobile data previews its short URL once the network turns to wifi. */
    @Test
    public void videoBoundOnMobilePreviewsOnWifi() throws Exception {
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        RecyclerView list = openTab(0);
        VideoLayout video = floor(list, VideoLayout.class);
        // A one-pixel scroll, followed by an idle, gives the list a chance to start playback; on
        // mobile data nothing may be recorded yet.
        list.scrollBy(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, IjkVideoViewWithReport.PATHS.size());
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // The broadcast is sent after the network change so receivers registered for
        // CONNECTIVITY_ACTION see it; only then may the floor start its preview and be playing.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("http://" + backend.getHost() + "/video/short.mp4"), IjkVideoViewWithReport.PATHS);
        assertTrue(video.videoView.isPlaying());
    }

    /** Job 21: a finger that catches the sliding header banner holds it until release; the Focus carousel's dots follow its page. */
    @Test
    public void bannerTouchHoldsPageAndCarouselDotsFollow() throws Exception {
        HomeBannerViewPager pager = findShown(floor(openTab(0), JDMadeHomeBannerView.class), HomeBannerViewPager.class);
        int first = pager.getCurrentItem();
        // Idles in 50 ms steps, at most 100 of them (5 s), until the banner leaves its first page,
        // so the finger comes down while the pager has just started to move.
        for (int i = 0; i < 100 && pager.getCurrentItem() == first; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        int caught = pager.getCurrentItem();
        touch(pager, MotionEvent.ACTION_DOWN);
        // While the finger is down, 4.5 s would otherwise bring another advance; the page must
        // stay where it was caught.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertEquals(caught, pager.getCurrentItem());
        touch(pager, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        // The page is read after release and an idle, because letting go may settle the pager on a
        // page first.
        int released = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertNotEquals(released, pager.getCurrentItem());

        BabelHomeCarouselView carousel = floor(openTab(1), BabelHomeCarouselView.class);
        CursorLayout dots = findShown(carousel, CursorLayout.class);
        HomeBannerViewPager carouselPager = findShown(carousel, HomeBannerViewPager.class);
        int start = carouselPager.getCurrentItem();
        // Three dots for three pages. The white dot must match the pager's item before and after
        // one advance, which wraps modulo 3, for example from 2 back to 0.
        assertEquals(3, dots.getChildCount());
        assertEquals(start, selectedDot(dots));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertEquals((start + 1) % 3, carouselPager.getCurrentItem());
        assertEquals(carouselPager.getCurrentItem(), selectedDot(dots));
    }

    /** Job 22: pulling the Theme pictures 20 dp past the last one follows the floor head jump and sends JZ_Main_LifeSlideMore. */
    @Test
    public void themePullPastEndOpensLifeTarget() throws Exception {
        JdMadeHorizontalMoreRecyclerView pics = floor(openTab(0), BabelJdMadeLifeView.class).recyclerView;
        // A short idle lets the picture list lay out, so its height and its last fully visible
        // position are real.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        LinearLayoutManager layout = (LinearLayoutManager) pics.getLayoutManager();
        float y = pics.getHeight() / 2f;
        // Each slide drags 240 px left, from 300 to 60, and there are at most ten slides; they
        // stop once the last picture is fully visible.
        for (int i = 0; i < 10 && layout.findLastCompletelyVisibleItemPosition() < pics.getAdapter().getItemCount() - 1; i++) {
            slide(pics, y, 300, 260, 60);
        }
        // Reaching the end by scrolling alone must not jump.
        assertEquals(0, JumpUtil.EXECUTED.size());
        // From the end, a pull of 100 px (150 to 50) must pass the pull-past threshold, jump once
        // to the floor head, and send JZ_Main_LifeSlideMore once.
        slide(pics, y, 150, 110, 80, 50);
        assertEquals(Arrays.asList("floor_life"), jumpedSrvs());
        assertEquals(1, sent("JZ_Main_LifeSlideMore").size());
    }

    /** Job 22: the first touch of a Theme list already at its end, begun on a picture, pulls past the end and follows the floor head jump. */
    @Test
    public void themeFirstPullFromPictureOpensLifeTarget() throws Exception {
        JdMadeHorizontalMoreRecyclerView pics = floor(openTab(0), BabelJdMadeLifeView.class).recyclerView;
        // scrollToPosition reaches the end without a gesture, so the slide below is the list's
        // first touch.
        pics.scrollToPosition(pics.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Starts at x 150 on a picture and pulls 70 px left, passing 130, 110 and 80.
        slide(pics, pics.getHeight() / 2f, 150, 130, 110, 80);
        assertEquals(Arrays.asList("floor_life"), jumpedSrvs());
    }

    /** A slow finger gesture (no fling) through the given x positions, then a second to settle. */
    private static void slide(android.view.View view, float y, float... xs) {
        long down = SystemClock.uptimeMillis();
        // Sends xs.length + 1 events: DOWN at xs[0], a MOVE at each later x, then UP at the last x
        // again. For example, xs 150, 110, 80, 50 gives DOWN 150, MOVE 110, 80, 50, then UP 50. An
        // empty xs fails on the index read.
        for (int i = 0; i <= xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times step 1000 ms apart from the same down time, so the movement is slow
            // enough that no fling starts.
            MotionEvent event = MotionEvent.obtain(down, down + i * 1000, action, xs[Math.min(i, xs.length - 1)], y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
            // Idling after every event lets whatever the view posts in response run before the
            // next event arrives.
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
