/*
 * Checks what each home tab draws from the backend answer: each floor's shown texts in order,
 * sizes derived from the screen width, separator colours, floors dropped for bad data, exposure
 * sends, and redraws after a pull-down that changed the answer. Floors are reached through
 * HomeFloorTestBase.floor, which scrolls to them, and each expected list is the shown texts in
 * view-tree order. The last test binds the NewGoods and PopularityRank providers to a holder by
 * hand, so visibility can be checked on each bind.
 */
package com.jd.lib.jdmade.view.view;

import static com.jd.lib.jdmade.view.activity.HomeScreen.findShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jd.lib.jdmade.model.entity.FloorEntity;
import com.jd.lib.jdmade.registry.FloorProvider;
import com.jd.lib.jdmade.view.floor.NewGoodsFloorAdapter;
import com.jd.lib.jdmade.view.floor.PopularityRankFloorAdapter;
import com.weltetia.jdsdk.utils.DPIUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.Callable;

public class FloorRenderTest extends HomeFloorTestBase {

    /** Job 13: the Picks tab shows its header banner, Coupon, SingleGoods, NewGoods, PopularityRank, Video, Theme, Category 1-1, SeparatorFloor and recommend floors. */
    @Test
    public void picksTabShowsItsFloors() throws Exception {
        RecyclerView list = openTab(0);
        assertTrue(shownTexts(floor(list, JDMadeHomeBannerView.class)).contains("New season 20% off"));
        BabelJdMadeCouponView coupons = floor(list, BabelJdMadeCouponView.class);
        // Four cards are in the adapter, but only the first three shown names are compared; any
        // later shown texts are not checked.
        assertEquals(4, findShown(coupons, RecyclerView.class).getAdapter().getItemCount());
        assertEquals(Arrays.asList("All goods", "No threshold", "Bedding only"), shownTexts(coupons).subList(0, 3));
        // Expected order: the time tabs, the countdown label, the sold-out mark, then the first
        // sku with its two prices.
        assertEquals(Arrays.asList("10:00", "/", "20:00", "距结束", "已抢光", "Flash 100011", "¥19.9", "¥49"),
                shownTexts(floor(list, BabelMiaoShaView.class)).subList(0, 8));
        // Each sku shows its name and price, a second price when it has one, and a stock or
        // upcoming mark when one applies; Eye mask, for example, shows only ¥129.
        assertEquals(Arrays.asList("Bath towel", "¥59.9", "¥53.91", "无货", "Pillow", "¥89", "¥80.1", "即将开始", "Eye mask",
                "¥129", "Socks", "¥199", "¥179.1"), shownTexts(floor(list, NewGoodsLayout.class)));
        assertEquals(Arrays.asList("Top 1 seller", "Toothbrush", "¥59.9", "¥53.91", "Cup", "¥89", "¥80.1", "无货", "Backpack",
                "¥129", "即将开始", "Runners", "¥199", "¥179.1"), shownTexts(floor(list, PopularityRankLayout.class)));
        assertTrue(floor(list, VideoLayout.class).getHeight() > 0);
        BabelJdMadeLifeView life = floor(list, BabelJdMadeLifeView.class);
        assertEquals(4, life.recyclerView.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Camping", "Home outdoors"), shownTexts(life).subList(0, 2));
        assertEquals(Arrays.asList("Bedroom", "Sleep well", "Bed set", "¥59.9", "¥53.91", "无货", "Quilt", "¥89", "即将开始",
                "Pillow", "¥129", "¥116.1"), shownTexts(floor(list, BabelJdMadeCategoryView.class)));
        FloorColorLayout separator = floor(list, FloorColorLayout.class);
        // The height is 20 units of a 750-unit-wide design, scaled to the width DPIUtil returns,
        // with integer division: at 1080 px, 1080*20/750 = 28.8, which gives 28.
        assertEquals(DPIUtil.getWidth() * 20 / 750, separator.getChildAt(0).getHeight());
        assertEquals(0xFFF2F2F2, ((ColorDrawable) separator.getChildAt(0).getBackground()).getColor());
        assertEquals(Arrays.asList("Bottle", "¥59.9", "¥53.91", "即将开始", "Yoga mat", "¥89"),
                shownTexts(floor(list, BabelJdMadeRecommendView.class)));
        // The text belongs to a floor the client must drop, so none of the rows shown may carry
        // it.
        assertFalse(shownTexts(list).contains("Dropped by the client"));
    }

    /** Job 13: the Home tab shows Focus 2, Category 1-2, SpecialRecommend, CategoryGoods, NormalFloor, Preference (title image fails: text fallback) and a translucent SeparatorFloor. */
    @Test
    public void homeTabShowsItsFloors() throws Exception {
        RecyclerView list = openTab(1);
        assertEquals(Arrays.asList("Bedding", "Soft sleep"), shownTexts(floor(list, BabelHomeCarouselView.class)));
        assertEquals(Arrays.asList("T-shirt", "¥59.9", "¥53.91", "Hoodie", "¥89", "¥80.1", "Trousers", "¥129", "¥116.1",
                "Sneakers", "¥199", "无货", "Tote", "¥25.5", "¥22.95", "即将开始", "Cap", "¥69", "¥62.1"),
                shownTexts(floor(list, BabelJdMadeCategoryView.class)));
        assertEquals(Arrays.asList("Mondays 10:00", "Sharp for years", "Knife set", "¥59.9", "¥53.91", "无货", "Easy to clean",
                "Wok", "¥89"), shownTexts(floor(list, BabelJdMadeSpecRecommendView.class)));
        assertEquals(Arrays.asList("Detergent", "¥59.9", "¥53.91", "无货", "Tissues", "¥89", "即将开始", "Wipes", "¥129", "¥116.1"),
                shownTexts(floor(list, BabelJdMadeGoodFeedsView.class)));
        // 240 of 750 width units: at 1080 px, 1080*240/750 = 345.6, which gives 345.
        assertEquals(DPIUtil.getWidth() * 240 / 750, floor(list, SinglePicFloorView.class).getChildAt(0).getHeight());
        final BabelJdMadePreferredView preferred = floor(list, BabelJdMadePreferredView.class);
        // The Preference title image fails to load, so the test polls until the text title is
        // shown in its place.
        waitUntil("title fallback", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return preferred.titleText.isShown();
            }
        });
        assertEquals(Arrays.asList("Best", "Chosen for you", "Diffuser", "¥59.9", "¥53.91", "无货", "Humidifier", "¥89",
                "即将开始", "Lamp", "¥129", "¥116.1"), shownTexts(preferred));
        FloorColorLayout separator = floor(list, FloorColorLayout.class);
        // The 0x80 alpha must survive, so the separator keeps the translucent colour exactly as
        // the answer gives it.
        assertEquals(0x80FFCC00, ((ColorDrawable) separator.getChildAt(0).getBackground()).getColor());
    }

    /** Job 13: the Style tab shows CategoryGoods with 4 skus and an in-list style-1 carousel; its NewGoods floor with 3 skus is dropped. */
    @Test
    public void styleTabShowsItsFloorsAndDropsAnIllegalOne() throws Exception {
        RecyclerView list = openTab(2);
        assertEquals(Arrays.asList("Scarf", "¥59.9", "¥53.91", "Gloves", "¥89", "¥80.1", "无货", "Belt", "¥129", "¥116.1",
                "即将开始", "Wallet", "¥199"), shownTexts(floor(list, BabelJdMadeGoodFeedsView.class)));
        assertEquals("Autumn looks", shownTexts(floor(list, BabelHomeCarouselView.class)).get(0));
        // Five adapter items in all: counting items shows the three-sku NewGoods floor is left out
        // of the adapter, not just hidden.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    /** Job 31: the floors with a title that are on screen report their exposure when their tab is shown. */
    @Test
    public void shownTabReportsItsTitledFloors() throws Exception {
        openTab(0);
        // Each param is a floor title, in send order; only titled floors on screen are sent.
        assertEquals(Arrays.asList("Coupons", "Flash sale"), sent("JZ_Main_TypeExpo"));
        // Cleared between tabs so the next check holds only the second tab's sends.
        com.weltetia.jdsdk.mta.JDMtaUtils.SENT.clear();
        openTab(1);
        assertEquals(Arrays.asList("Categories", "Wear"), sent("JZ_Main_TypeExpo"));
    }

    /** Job 7: after a pull-down whose answer renames the goods, the NewGoods and Category grids show the new names. */
    @Test
    public void pullDownRedrawsChangedGoodsInGrids() throws Exception {
        final RecyclerView list = openTab(0);
        // Both grids are scrolled to before the answer changes, so they are bound with the old
        // names and must redraw.
        floor(list, NewGoodsLayout.class);
        floor(list, BabelJdMadeCategoryView.class);
        // Renames each sku of every floor under key "1" to "Renamed " plus its index within its
        // own floor; floors with no skuList are skipped by the null check.
        for (Object floor : backendData().getJSONObject("home").getJSONObject("1").getJSONArray("floorList")) {
            JSONArray skus = ((JSONObject) floor).getJSONArray("skuList");
            for (int i = 0; skus != null && i < skus.size(); i++) {
                skus.getJSONObject(i).put("shortName", "Renamed " + i);
            }
        }
        pullDownAndSettle(list);
        assertEquals(Arrays.asList("Renamed 0", "¥59.9", "¥53.91", "无货", "Renamed 1", "¥89", "¥80.1", "即将开始", "Renamed 2",
                "¥129", "Renamed 3", "¥199", "¥179.1"), shownTexts(floor(list, NewGoodsLayout.class)));
        assertEquals(Arrays.asList("Bedroom", "Sleep well", "Renamed 0", "¥59.9", "¥53.91", "无货", "Renamed 1", "¥89", "即将开始",
                "Renamed 2", "¥129", "¥116.1"), shownTexts(floor(list, BabelJdMadeCategoryView.class)));
    }

    /** Job 7: after a pull-down whose answer leaves the recommend floor one sku, its view shows that sku alone. */
    @Test
    public void pullDownToOneSkuEmptiesSecondRecommendSlot() throws Exception {
        final RecyclerView list = openTab(0);
        // The bound view is kept so the check after the reload can show the same instance was
        // rebound, not replaced.
        BabelJdMadeRecommendView before = floor(list, BabelJdMadeRecommendView.class);
        for (Object floor : backendData().getJSONObject("home").getJSONObject("1").getJSONArray("floorList")) {
            if ("recommend".equals(((JSONObject) floor).getString("floorType"))) {
                ((JSONObject) floor).getJSONArray("skuList").remove(1);
            }
        }
        pullDownAndSettle(list);
        BabelJdMadeRecommendView after = floor(list, BabelJdMadeRecommendView.class);
        // The same view must drop its second sku on rebind; a fresh view would not prove that the
        // old slot is cleared.
        assertSame(before, after);
        assertEquals(Arrays.asList("Bottle", "¥59.9", "¥53.91"), shownTexts(after));
    }

    /** Job 13: a NewGoods or PopularityRank floor view bound first with a floor of three skus, then with a legal one, shows again. */
    @Test
    public void rankAndNewGoodsViewsShowLegalFloorAfterIllegalOne() throws Exception {
        RecyclerView list = openTab(0);
        JSONArray floors = backendData().getJSONObject("home").getJSONObject("1").getJSONArray("floorList");
        // New provider instances are bound by hand, so the holder is fresh and never comes from
        // the list's own pool.
        FloorProvider[] providers = {new NewGoodsFloorAdapter(), new PopularityRankFloorAdapter()};
        String[] types = {"NewGoods", "PopularityRank"};
        for (int i = 0; i < providers.length; i++) {
            for (Object floor : floors) {
                if (types[i].equals(((JSONObject) floor).getString("floorType"))) {
                    // Both entities are parsed from the same JSON. The legal one keeps every sku;
                    // the illegal one is cut to the first three, so this floor must have at least
                    // three.
                    FloorEntity legal = ((JSONObject) floor).toJavaObject(FloorEntity.class);
                    FloorEntity illegal = ((JSONObject) floor).toJavaObject(FloorEntity.class);
                    illegal.skuList = illegal.skuList.subList(0, 3);
                    RecyclerView.ViewHolder holder = providers[i].createViewHolder(list);
                    // Binding the illegal floor first and then the legal one on the same holder
                    // means the second bind must set VISIBLE itself, not just leave the GONE from
                    // the first.
                    providers[i].onBindViewHolder(holder, illegal);
                    // The floor type is the failure message, so a failing assertion names which
                    // provider broke.
                    assertEquals(types[i], android.view.View.GONE, holder.itemView.getVisibility());
                    providers[i].onBindViewHolder(holder, legal);
                    assertEquals(types[i], android.view.View.VISIBLE, holder.itemView.getVisibility());
                }
            }
        }
    }

    /** Pulls the tab down from its top and waits for the answer's floors, which are posted just after the spinner stops. */
    private void pullDownAndSettle(final RecyclerView list) throws Exception {
        // The list is scrolled back to its top first so the pull-down can start a refresh.
        list.scrollToPosition(0);
        // The list's parent is the SwipeRefreshLayout whose isRefreshing flag is polled below.
        pullDown((android.view.View) list.getParent());
        waitUntil("reloaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !((android.support.v4.widget.SwipeRefreshLayout) list.getParent()).isRefreshing();
            }
        });
        settle(200);
    }
}
