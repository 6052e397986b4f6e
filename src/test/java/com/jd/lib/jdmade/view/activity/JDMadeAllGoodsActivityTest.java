/*
 * Tests of the all-goods grid page: paging, product taps, footer errors, first-page failure,
 * pull-to-refresh and closing the page before its answer arrives. open builds the activity, takes
 * the RecyclerView out of its pull-to-refresh wrapper and waits for 11 items. Every count includes
 * the footer row the HeaderFooterAdapter adds: 11 is ten goods and the footer, 21 is twenty and
 * the footer, 27 is twenty-five goods, one pad cell and the footer. cell, footer and
 * scrollToEndUntilCount scroll and settle before reading views, because a RecyclerView lays out
 * only what is on screen.
 */
package com.jd.lib.jdmade.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.jdmade.BackendTestBase;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.view.adapter.HeaderFooterAdapter;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

public class JDMadeAllGoodsActivityTest extends BackendTestBase {

    /**
     * The footer's error text, matched against the footer's shown texts.
     */
    private static final String NETWORK_ERROR = "网络不给力，请稍后再试";

    private JDMadeAllGoodsActivity activity;
    private RecyclerView list;

    /**
     * The recorders are static lists, cleared before each test so the asserts see only that test's
     * entries.
     */
    @Before
    public void clearRecorders() {
        DeeplinkProductDetailHelper.STARTED.clear();
        JDMtaUtils.SENT.clear();
        ShareUtil.SHARED.clear();
    }

    /** Job 26: the first page shows in two columns under the all-goods title, with a share button. */
    @Test
    public void opensFirstPageInTwoColumnsWithTitleAndShare() throws Exception {
        open();
        // Ten goods from page 1 plus the footer row.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        View first = cell(0);
        View second = cell(1);
        // In both cells the second price is 90% of the first: 59.9 × 0.9 = 53.91 and 89 × 0.9 =
        // 80.1.
        assertEquals(Arrays.asList("Plate 1", "¥59.9", "¥53.91"), shownTexts(first));
        assertEquals(Arrays.asList("Bowl 2", "¥89", "¥80.1"), shownTexts(second));
        // Equal tops and a larger left place cells 0 and 1 side by side in one row.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() > first.getLeft());

        View title = activity.findViewById(R.id.allgoods_title_view);
        assertEquals("全部商品", shownTexts(title).get(0));
        View share = title.findViewById(R.id.jdmade_title_share);
        assertShareButtonSharesPage(share);
    }

    /** Job 26: a tap on a goods cell opens product detail for its sku. */
    @Test
    public void tapOpensProductDetail() throws Exception {
        open();
        cell(1).performClick();
        // Cell 1 is sku 300002. The tap records that sku once and sends one click event with page
        // id JZ_Product and the parameter sku_300002.
        assertEquals(Arrays.asList("300002"), DeeplinkProductDetailHelper.STARTED);
        assertEquals(Arrays.asList("onClickWithPageId", "JZ_Product_Product", JDMadeAllGoodsActivity.class.getName(),
                "sku_300002", "JZ_Product"), Arrays.asList(JDMtaUtils.SENT.get(0)));
    }

    /** Job 27: scrolling loads the next pages until the last one, which is padded to even and shows the bottom image. */
    @Test
    public void scrollLoadsPagesUntilTheLastOne() throws Exception {
        open();
        // Page 2 brings the total to twenty goods plus the footer.
        scrollToEndUntilCount(21);
        assertTrue(shownTexts(cell(19)).contains("Mug 20"));
        // The last page adds five goods, an odd count, so one empty cell pads the total to 25 + 1
        // + footer = 27.
        scrollToEndUntilCount(27);
        final View slogan = footer().findViewById(R.id.jdmade_slogan);
        list.scrollToPosition(26);
        // Each poll advances the main looper 10 ms, until the footer's slogan image is shown.
        waitUntil("bottom image", new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                return slogan.isShown();
            }
        });
        // 25 goods and one empty cell that keeps the last row two cells wide
        assertEquals(View.GONE, cell(25).getVisibility());
        assertTrue(cell(24).isShown());

        // A second trip to the end after the last page keeps the count at 27 and shows no error.
        list.scrollToPosition(0);
        settle(50);
        list.scrollToPosition(26);
        settle(500);
        assertEquals(27, list.getAdapter().getItemCount());
        assertFalse(shownTexts(footer()).contains(NETWORK_ERROR));
    }

    /** Job 27: a failed later page keeps the goods and shows the footer error; the next scroll retries it. */
    @Test
    public void failedLaterPageShowsFooterErrorAndIsRetried() throws Exception {
        open();
        // The backend stops after page 1 has arrived, so only the later page fails.
        backend.stop();
        assertFooterErrorThenRetried();
    }

    /** Job 27: a later page answered without JSON shows the footer error on the UI thread; the next scroll retries it. */
    @Test
    public void laterPageWithoutJsonShowsFooterErrorAndIsRetried() throws Exception {
        open();
        answerWithoutJson();
        assertFooterErrorThenRetried();
    }

    private void assertFooterErrorThenRetried() throws Exception {
        // Position 10 is the footer in an 11-item list, and scrolling to it requests page 2.
        list.scrollToPosition(10);
        waitUntil("footer error", new Callable<Boolean>() {
            public Boolean call() {
                return shownTexts(footer()).contains(NETWORK_ERROR);
            }
        });
        // The failure keeps the ten goods and the footer.
        assertEquals(11, list.getAdapter().getItemCount());

        restartBackend();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        list.scrollToPosition(0);
        scrollToEndUntilCount(21);
        // Position 10 now holds Plate 11, the first good of page 2, so the retry loaded page 2 and
        // not page 1 again.
        assertTrue(shownTexts(cell(10)).contains("Plate 11"));
    }

    /** Job 26/27: a failed first page shows the reload panel; reload loads page 1. */
    @Test
    public void failedFirstPageShowsReloadPanel() throws Exception {
        backend.stop();
        // the failure arrives before the list is first laid out
        ActivityController<JDMadeAllGoodsActivity> controller = Robolectric.buildActivity(JDMadeAllGoodsActivity.class).create();
        activity = controller.get();
        list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRefreshableView();
        final View panel = footer().findViewById(R.id.jdmade_loading_error_tips_layout);
        waitUntil("reload panel", new Callable<Boolean>() {
            public Boolean call() {
                return panel.getVisibility() == View.VISIBLE;
            }
        });
        // The rest of the lifecycle runs after the panel is visible; the panel must still be shown
        // once the list is laid out.
        controller.start().postCreate(null).resume().visible();
        settle(50);
        assertTrue(panel.isShown());
        // Only the footer row holding the reload panel is in the list.
        assertEquals(1, list.getAdapter().getItemCount());

        restartBackend();
        // The backend is restarted before the click so the reload can succeed.
        panel.findViewById(R.id.loading_error_but).performClick();
        waitUntil("first page", goodsCount(11));
        assertFalse(panel.isShown());
    }

    /** Job 27: a pull-down reloads from page 1. */
    @Test
    public void pullDownReloadsFromFirstPage() throws Exception {
        open();
        scrollToEndUntilCount(21);
        list.scrollToPosition(0);
        settle(50);
        // The pull goes to the list's parent, the pull-to-refresh wrapper, and only after
        // scrolling back to the top. The reload brings the count back to 11, with Plate 1 first.
        pullDown((View) list.getParent());
        waitUntil("page 1 again", goodsCount(11));
        assertEquals(Arrays.asList("Plate 1", "¥59.9", "¥53.91"), shownTexts(cell(0)));
        scrollToEndUntilCount(21);
    }

    /** Job 26: a page closed before its first page came drops the page's start and answer. */
    @Test
    public void closedBeforeAnswerDropsIt() throws Exception {
        // The activity is set up and destroyed between answerLate and releaseLate, then the looper
        // settles 1000 ms. There are no asserts, so the test passes as long as handling the late
        // answer throws nothing.
        answerLate();
        Robolectric.buildActivity(JDMadeAllGoodsActivity.class).setup().destroy();
        releaseLate();
        settle(1000);
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(JDMadeAllGoodsActivity.class).setup().get();
        list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRefreshableView();
        waitUntil("first page", goodsCount(11));
    }

    private Callable<Boolean> goodsCount(final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        };
    }

    private void scrollToEndUntilCount(final int count) throws Exception {
        // Scrolling to the last index, the footer, triggers the next page. The wait accepts any
        // count of at least count.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(count + " items", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() >= count;
            }
        });
    }

    /**
     * Scrolls first, then settles 50 ms so the holder is bound; findViewHolderForAdapterPosition
     * returns null for a row that is not laid out, and the call would then throw here.
     */
    private View cell(int position) throws Exception {
        list.scrollToPosition(position);
        settle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The footer view holds the error text, the slogan and the reload panel read by the tests.
     */
    private View footer() {
        return ((HeaderFooterAdapter) list.getAdapter()).getFooterView();
    }
}
