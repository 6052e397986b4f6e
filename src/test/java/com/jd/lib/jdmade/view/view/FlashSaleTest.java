/*
 * Exercises the flash-sale floor: its countdown, time tabs that switch between sale groups and
 * roll on as groups end, sku taps that open product detail, a group list that starts with null,
 * and the sliding tab view on its own. Time moves through the Robolectric main looper's idleFor
 * and ShadowSystemClock.advanceBy, so the countdown and the group roll run without real waiting.
 * clock reads the fields of the countdown drawable so that assertions compare the time it actually
 * draws.
 */
package com.jd.lib.jdmade.view.view;

import static com.jd.lib.jdmade.view.activity.HomeScreen.findShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class FlashSaleTest extends HomeFloorTestBase {

    /**
     * Joins the drawable's hours, minutes and seconds fields with colons in their string form; the
     * assertions expect zero-padded parts, such as 00:59:57.
     */
    private static String clock(MiaoShaCountDownView view) {
        CountdownDrawable drawable = view.countdownDrawable;
        return ReflectionHelpers.getField(drawable, "hours") + ":" + ReflectionHelpers.getField(drawable, "minutes") + ":"
                + ReflectionHelpers.getField(drawable, "seconds");
    }

    /** Job 19: the flash sale counts down, its time tab switches to the upcoming group, and when the first group ends the tabs roll on. */
    @Test
    public void countsDownAndTimeTabsSwitchGroups() throws Exception {
        BabelMiaoShaView sale = floor(openTab(0), BabelMiaoShaView.class);
        MiaoShaCountDownView head = findShown(sale, MiaoShaCountDownView.class);
        // The first group's countdown started near one hour, so after two seconds it reads between
        // 00:59:50 and 00:59:59; the clock text is also the failure message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(clock(head), clock(head).startsWith("00:59:5"));
        tap(sale, "20:00");
        List<String> texts = shownTexts(sale);
        // Expected order: the two time tabs around the separator, then the label and the upcoming
        // mark of the chosen 20:00 group, then its first sku.
        assertEquals(Arrays.asList("10:00", "/", "20:00", "距开始", "即将开始", "Flash 100014"), texts.subList(0, 6));
        assertEquals(Arrays.asList("20:00"), sent("JZ_Main_SaleTime"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The same head now counts down to the 20:00 start, one hour beyond the first group's end,
        // so two seconds in it reads 01:59:5x.
        assertTrue(clock(head), clock(head).startsWith("01:59:5"));
        tap(sale, "10:00");
        // Going back to 10:00 and letting its hour run out rolls the tabs on: 10:00 is dropped and
        // 22:00 joins as the second tab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3600));
        assertEquals(Arrays.asList("20:00", "/", "22:00"), shownTexts(sale).subList(0, 3));
    }

    /** Job 15: a flash-sale sku tap, in the 3-card row and in the horizontal list, opens the product-detail stand-in. */
    @Test
    public void skuTapOpensProductDetail() throws Exception {
        BabelMiaoShaView sale = floor(openTab(0), BabelMiaoShaView.class);
        tap(sale, "Flash 100012");
        tap(sale, "20:00");
        tap(sale, "Flash 100015");
        // Both sku ids are recorded in tap order; tapping the 20:00 tab between the two sku taps
        // is what shows the list holding 100015.
        assertEquals(Arrays.asList("100012", "100015"), DeeplinkProductDetailHelper.STARTED);
    }

    /** Job 19 later roll: with 22:00 chosen, the first group is dropped; when 22:00 starts with 2 groups left its skus lose "即将开始". */
    @Test
    public void laterGroupStartsWithoutUpcomingLabels() throws Exception {
        BabelMiaoShaView sale = floor(openTab(0), BabelMiaoShaView.class);
        tap(sale, "20:00");
        // Two hours on the shadow clock end the first group, so the tabs now read 20:00 / 22:00.
        // The shown group has not started yet, so its skus still carry 即将开始.
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("20:00", "/", "22:00", "距开始", "即将开始", "Flash 100018"),
                shownTexts(sale).subList(0, 6));
        // Two more hours reach the start of the shown group: its label becomes 距结束 and no sku may
        // keep 即将开始.
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = shownTexts(sale);
        assertEquals(Arrays.asList("20:00", "/", "22:00", "距结束", "Flash 100018"), texts.subList(0, 5));
        assertFalse(texts.toString(), texts.contains("即将开始"));
    }

    /** Job 13: a flash-sale floor whose group list starts with a null entry is left empty; the floors below it show. */
    @Test
    public void saleWithNullFirstGroupIsLeftEmpty() throws Exception {
        // Puts a null at the head of every SingleGoods floor's groupList before the tab opens; the
        // sale view is then expected to hold no children.
        for (Object floor : backendData().getJSONObject("home").getJSONObject("1").getJSONArray("floorList")) {
            if ("SingleGoods".equals(((JSONObject) floor).getString("floorType"))) {
                ((JSONObject) floor).getJSONArray("groupList").add(0, null);
            }
        }
        android.support.v7.widget.RecyclerView list = openTab(0);
        assertEquals(0, floor(list, BabelMiaoShaView.class).getChildCount());
        // The NewGoods floor further down must still show its first sku, so one bad floor does not
        // stop the rest of the list from binding.
        assertEquals("Bath towel", shownTexts(floor(list, NewGoodsLayout.class)).get(0));
    }

    /** Job 19: time tabs given the second group as selected but a single entry show that entry, with no indicator. */
    @Test
    public void timeTabsWithSecondSelectedAndOneEntryShowIt() {
        JDMadeMiaoshaSlidingTabView tabs = new JDMadeMiaoshaSlidingTabView(RuntimeEnvironment.getApplication());
        // Selected index 1 is past the only entry given; the view must still draw that entry, and
        // getChildCount of 1 means nothing was added beside the tab container.
        tabs.setTabs(Arrays.asList("10:00"), 1);
        assertEquals(1, tabs.getChildCount());
        assertEquals("10:00", ((android.widget.TextView) tabs.tabContainer.getChildAt(0)).getText().toString());
    }
}
