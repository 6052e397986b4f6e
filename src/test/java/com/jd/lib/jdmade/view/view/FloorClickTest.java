package com.jd.lib.jdmade.view.view;

import static com.jd.lib.jdmade.view.activity.HomeScreen.findShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.jd.lib.jdmade.R;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.widget.custom.CustomIjkPlayer;
import com.weltetia.common.widget.video.IjkVideoViewWithReport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Arrays;

public class FloorClickTest extends HomeFloorTestBase {

    /** Job 15: a sku tap in Category, recommend, SpecialRecommend, CategoryGoods and Preference floors opens the product-detail stand-in with that sku. */
    @Test
    public void skuTapOpensProductDetail() throws Exception {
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
        tapPage(findShown(floor(list, JDMadeHomeBannerView.class), HomeBannerViewPager.class));
        tap(floor(list, NewGoodsLayout.class), "Pillow");
        PopularityRankLayout rank = floor(list, PopularityRankLayout.class);
        tap(rank, "Cup");
        rank.performClick();
        tap(floor(list, BabelJdMadeLifeView.class), "Camping");
        tap(floor(list, BabelJdMadeCategoryView.class), "Bedroom");
        list = openTab(1);
        tapPage(findShown(floor(list, BabelHomeCarouselView.class), HomeBannerViewPager.class));
        floor(list, SinglePicFloorView.class).getChildAt(0).performClick();
        assertEquals(Arrays.asList("banner_1", "sku_100022", "sku_100032", "floor_rank", "life_6", "theme_home",
                "tabbanner_3", "JZ_Main_SinglePic"), jumpedSrvs());
    }

    /** Job 17: on wifi the Video floor previews its short URL; a tap opens the full-screen player with the full URL. */
    @Test
    public void videoTapPlaysFullScreen() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        VideoLayout video = floor(openTab(0), VideoLayout.class);
        assertEquals(Arrays.asList("http://" + backend.getHost() + "/video/short.mp4"), IjkVideoViewWithReport.PATHS);
        video.videoView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("http://" + backend.getHost() + "/video/full.mp4"), CustomIjkPlayer.PATHS);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    /** Job 20: the NewGoods floor and the Category title switch to the tab of their floorHead.tabId. */
    @Test
    public void newGoodsAndCategoryHeadsSwitchTab() throws Exception {
        floor(openTab(0), NewGoodsLayout.class).performClick();
        final JDMadeTabAndViewpager tabs = findShown(activity.getWindow().getDecorView(), JDMadeTabAndViewpager.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getCurrentPosition());
        floor(openTab(1), BabelJdMadeCategoryView.class).findViewById(R.id.ll_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tabs.getCurrentPosition());
    }

    /** Job 21: the header banner moves on by itself after 4 s. */
    @Test
    public void headerBannerAutoAdvances() throws Exception {
        HomeBannerViewPager pager = findShown(floor(openTab(0), JDMadeHomeBannerView.class), HomeBannerViewPager.class);
        int first = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertNotEquals(first, pager.getCurrentItem());
    }

    /** Job 22: a tap on the Theme floor's title row follows the floor head jump (the life page). */
    @Test
    public void themeTitleOpensLifeTarget() throws Exception {
        floor(openTab(0), BabelJdMadeLifeView.class).findViewById(R.id.ll_title).performClick();
        assertEquals(Arrays.asList("floor_life"), jumpedSrvs());
    }
}
