/*
 * Tests of the JDMade life page on a tall 360 by 1400 dp xhdpi screen, where all five rows are
 * laid out together; the mask test switches to 640 dp so the list can scroll past the head.
 * openLoaded sets up the activity and waits until the head has height and both the head image and
 * the first card hold a BitmapDrawable. rows reads the list's laid-out children in order: the head
 * row, the cards and the slogan. Both error tests share assertErrorViewRetryReloads, which expects
 * the error view and a hidden list, then restarts the backend and retries.
 */
package com.jd.lib.jdmade.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.lib.jdmade.BackendTestBase;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.view.view.JDMadeLifePicView;
import com.jd.lib.jdmade.view.view.SloganView;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@Config(qualifiers = "w360dp-h1400dp-xhdpi")
public class JDMadeLifeActivityTest extends BackendTestBase {

    /** Job 28: the page shows the head sized by its ratio, every picture card and the slogan image. */
    @Test
    public void openShowsHeadPicturesAndSlogan() throws Exception {
        final JDMadeLifeActivity activity = openLoaded();
        // Head height is the screen width × 420 / 750, within 1 px: a 720 px width gives 403 in
        // integer math.
        assertEquals(DPIUtil.getWidth() * 420 / 750, activity.headView.getHeight(), 1);
        assertTrue(activity.headView.isShown());
        List<String> texts = shownTexts(list(activity));
        // Three pairs of texts, shown in list order.
        assertEquals(Arrays.asList("Camping", "Home outdoors", "Storage", "Less is more", "Coffee", "Morning ritual"), texts);
        assertTrue(shownTexts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.jdmade_life)));
        final List<View> rows = rows(activity);
        assertEquals(5, rows.size());
        // Rows 1 and 3 are picture views. Row 2 also has an ImageView as its first child, and it
        // is the card tapped in pictureTapFollowsJump.
        assertTrue(rows.get(1) instanceof JDMadeLifePicView && rows.get(3) instanceof JDMadeLifePicView);
        assertTrue(rows.get(4) instanceof SloganView);
        waitUntil("card and slogan images", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loaded((ImageView) ((ViewGroup) rows.get(2)).getChildAt(0))
                        && loaded((ImageView) ((ViewGroup) rows.get(3)).getChildAt(0)) && loaded((ImageView) rows.get(4));
            }
        });
    }

    /** Job 28: scrolling the list fades the head's mask in by the scrolled share of the head. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void scrollFadesHeadMask() throws Exception {
        JDMadeLifeActivity activity = openLoaded();
        View mask = activity.headView.getChildAt(1);
        // The mask is the head's second child, and its alpha starts at 0 with the list at the top.
        assertEquals(0, mask.getBackground().getAlpha());
        int height = activity.headView.getHeight();
        list(activity).scrollBy(0, height / 2);
        settle(50);
        // Scrolling half the head gives about 255 × 0.5 = 127.5, hence the tolerance of 2.
        assertEquals(127, mask.getBackground().getAlpha(), 2);
        list(activity).scrollBy(0, height);
        settle(50);
        // Scrolling further than the head holds the alpha at 255, its upper bound.
        assertEquals(255, mask.getBackground().getAlpha());
    }

    /** Job 16: a picture card tap sends JZ_Life_Banner and hands its jump to JumpUtil. */
    @Test
    public void pictureTapFollowsJump() throws Exception {
        JDMadeLifeActivity activity = openLoaded();
        JumpUtil.EXECUTED.clear();
        JDMtaUtils.SENT.clear();
        // performClick returning true shows the card has a click listener.
        assertTrue(rows(activity).get(2).performClick());
        assertEquals(1, JumpUtil.EXECUTED.size());
        // The card's jump carries srv "life_402", and the same value is the click event's
        // parameter.
        assertEquals("life_402", JumpUtil.EXECUTED.get(0).srv);
        assertEquals(1, JDMtaUtils.SENT.size());
        assertEquals(Arrays.asList("onClickWithPageId", "JZ_Life_Banner", JDMadeLifeActivity.class.getName(), "life_402", "JZ_Life"),
                Arrays.asList(JDMtaUtils.SENT.get(0)));
    }

    /** Job 3: the title's share button hands the page's shareInfo to the share panel. */
    @Test
    public void titleShareSharesPage() throws Exception {
        JDMadeLifeActivity activity = openLoaded();
        ShareUtil.SHARED.clear();
        View share = activity.findViewById(R.id.jdmade_title_share);
        assertShareButtonSharesPage(share);
    }

    /** Job 4: the title's back button closes the page. */
    @Test
    public void titleBackClosesPage() throws Exception {
        JDMadeLifeActivity activity = openLoaded();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.jdmade_title_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Job 28 error path: a failed request shows the error view; retry loads the page again. */
    @Test
    public void failedLoadShowsErrorAndRetryReloads() throws Exception {
        backend.stop();
        assertErrorViewRetryReloads();
    }

    /** Job 28 error path: an answer without JSON shows the error view on the UI thread; retry loads the page again. */
    @Test
    public void answerWithoutJsonShowsErrorAndRetryReloads() throws Exception {
        answerWithoutJson();
        assertErrorViewRetryReloads();
    }

    /** Job 28: a page closed before its answer came drops the answer. */
    @Test
    public void closedBeforeAnswerDropsIt() throws Exception {
        // There are no asserts, so the test passes as long as the late answer arriving after
        // destroy throws nothing.
        answerLate();
        Robolectric.buildActivity(JDMadeLifeActivity.class).setup().destroy();
        releaseLate();
        settle(1000);
    }

    private void assertErrorViewRetryReloads() throws Exception {
        final JDMadeLifeActivity activity = Robolectric.buildActivity(JDMadeLifeActivity.class).setup().get();
        waitUntil("error view", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.errorTips.isShown();
            }
        });
        // On failure the list wrapper is GONE.
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        // only the zoom header row: no theme rows
        assertEquals(1, list(activity).getAdapter().getItemCount());
        restartBackend();
        assertTrue(activity.findViewById(R.id.loading_error_but).performClick());
        // The same loaded condition as openLoaded, so the retry must bring in head and card
        // images.
        waitUntil("loaded page", loaded(activity));
        assertFalse(activity.errorTips.isShown());
        assertTrue(activity.recyclerView.isShown());
        assertTrue(shownTexts(list(activity)).contains("Coffee"));
    }

    private JDMadeLifeActivity openLoaded() throws Exception {
        JDMadeLifeActivity activity = Robolectric.buildActivity(JDMadeLifeActivity.class).setup().get();
        waitUntil("loaded page", loaded(activity));
        return activity;
    }

    private static Callable<Boolean> loaded(final JDMadeLifeActivity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<View> rows = rows(activity);
                // rows.size() >= 2 guards rows.get(1), and the null check on headView comes before
                // its height is read.
                return rows.size() >= 2 && activity.headView != null && activity.headView.getHeight() > 0
                        && loaded((ImageView) activity.headView.getChildAt(0)) && loaded((ImageView) ((ViewGroup) rows.get(1)).getChildAt(0));
            }
        };
    }

    private static boolean loaded(ImageView image) {
        // Counts an image as loaded only when its drawable is a BitmapDrawable; a null or any
        // other drawable counts as not loaded.
        return image.getDrawable() instanceof BitmapDrawable;
    }

    private static RecyclerView list(JDMadeLifeActivity activity) {
        // The list is the first child of activity.recyclerView, whose visibility the error tests
        // check separately.
        return (RecyclerView) activity.recyclerView.getChildAt(0);
    }

    /** The laid-out rows of the list: the head row, the picture cards and the slogan. */
    private static List<View> rows(JDMadeLifeActivity activity) {
        // Only attached children are collected, so rows scrolled off screen are missing; the tall
        // screen keeps all five on it.
        RecyclerView list = list(activity);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }
}
