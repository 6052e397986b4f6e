/*
 * End-to-end tests of the JDMade home page on a 360 by 640 dp xhdpi screen, run against the
 * backend from BackendTestBase. openWithTabs opens the activity and waits for the tab pager.
 * waitForTab waits until the pager, the activity and the scroll offset all agree on one tab. The
 * tests drive taps, back keys, swipes, EventBus events and connectivity broadcasts, then wait on
 * those states. Static recorders such as ShareUtil.SHARED, CommonMFragment.LOADED and
 * IjkVideoViewWithReport.PATHS outlive a single test, so the tests that read them clear them
 * first.
 */
package com.jd.lib.jdmade.view.activity;

import static com.jd.lib.jdmade.view.activity.HomeScreen.drag;
import static com.jd.lib.jdmade.view.activity.HomeScreen.find;
import static com.jd.lib.jdmade.view.activity.HomeScreen.open;
import static com.jd.lib.jdmade.view.activity.HomeScreen.page;
import static com.jd.lib.jdmade.view.activity.HomeScreen.pager;
import static com.jd.lib.jdmade.view.activity.HomeScreen.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.jd.lib.jdmade.BackendTestBase;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.model.entity.JDMadeEvent;
import com.jd.lib.jdmade.view.view.HomeViewPager;
import com.jd.lib.jdmade.view.view.JdMadeTabStripView;
import com.jd.lib.jdmade.view.view.VideoLayout;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.common.web.ui.CommonMFragment;
import com.weltetia.common.widget.video.IjkVideoViewWithReport;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.Callable;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JDMadeActivityTest extends BackendTestBase {

    /**
     * Runs every task queued on the main looper; drag calls it between touch events so the pager
     * handles each one before the next.
     */
    static final Runnable IDLE = new Runnable() {
        @Override
        public void run() {
            shadowOf(Looper.getMainLooper()).idle();
        }
    };

    /**
     * Returns only once the pager exists, so later pager(activity) calls in a test are non-null.
     */
    static JDMadeActivity openWithTabs() throws Exception {
        final JDMadeActivity activity = open();
        waitUntil("tabs", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager(activity) != null;
            }
        });
        return activity;
    }

    static void waitForTab(final JDMadeActivity activity, final int pos) throws Exception {
        waitUntil("tab " + pos, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                HomeViewPager pager = pager(activity);
                // Robolectric draws no frames, so the pager's scroll is advanced here as a frame would.
                pager.computeScroll();
                // All three must hold: the pager's item, the activity's tab index, and a scroll
                // offset of exactly pos page widths, for example 1440 for tab 2 on a 720 px wide
                // pager.
                return pager.getCurrentItem() == pos && activity.getCurrentTabIndex() == pos
                        && pager.getScrollX() == pos * pager.getWidth();
            }
        });
    }

    /** Job 2, 3: the home page shows its tabs, title image and share button; share hands shareInfo to the panel. */
    @Test
    public void opensWithTabsTitleAndShare() throws Exception {
        // Cleared before opening so that only this page's share is recorded.
        ShareUtil.SHARED.clear();
        final JDMadeActivity activity = openWithTabs();
        JdMadeTabStripView strip = find(activity.getWindow().getDecorView(), JdMadeTabStripView.class);
        List<String> texts = shownTexts(strip);
        // The strip shows three texts while the pager adapter holds four pages.
        assertEquals("[Picks, Style, Event]", texts.toString());
        assertEquals(4, pager(activity).getAdapter().getCount());
        final ImageView title = (ImageView) activity.findViewById(R.id.jdmade_title_image);
        // The title image is waited for rather than checked once: the check passes only when the
        // image is shown with a drawable set.
        waitUntil("title image", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return title.isShown() && title.getDrawable() != null;
            }
        });
        View share = activity.findViewById(R.id.jdmade_title_share);
        assertShareButtonSharesPage(share);
    }

    /** Job 2 error path: a failed jzTab shows the error view; its retry loads the tabs. */
    @Test
    public void failedTabsShowErrorViewAndRetryLoadsThem() throws Exception {
        // With the backend stopped the tab request fails, so the page opens into its error view
        // and no pager is ever added.
        backend.stop();
        final JDMadeActivity activity = open();
        final View error = activity.findViewById(R.id.jdmade_error_tips);
        waitUntil("error view", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return error.isShown();
            }
        });
        assertTrue(pager(activity) == null);
        restartBackend();
        // The backend is restarted before the click so the retried request can succeed. The error
        // view is already hidden right after the click, before any tabs arrive.
        activity.findViewById(R.id.loading_error_but).performClick();
        assertFalse(error.isShown());
        waitUntil("tabs after retry", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager(activity) != null && pager(activity).isShown();
            }
        });
        assertFalse(error.isShown());
    }

    /** Job 4: back on a later tab returns to the first tab; back on the first closes the page. */
    @Test
    public void backReturnsToFirstTabThenCloses() throws Exception {
        JDMadeActivity activity = openWithTabs();
        tab(activity, 2).performClick();
        waitForTab(activity, 2);
        // A raw back key down on tab 2 goes to tab 0 and leaves the activity running.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitForTab(activity, 0);
        assertFalse(activity.isFinishing());
        tab(activity, 1).performClick();
        waitForTab(activity, 1);
        // The title back button behaves like the back key on a later tab.
        activity.findViewById(R.id.jdmade_title_back).performClick();
        waitForTab(activity, 0);
        assertFalse(activity.isFinishing());
        // On tab 0 the title back finishes the activity.
        activity.findViewById(R.id.jdmade_title_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Job 5: a tap on a tab and a swipe of the pager change the tab; the web tab loads its url. */
    @Test
    public void tapAndSwipeChangeTab() throws Exception {
        CommonMFragment.LOADED.clear();
        JDMadeActivity activity = openWithTabs();
        tab(activity, 2).performClick();
        waitForTab(activity, 2);
        HomeViewPager pager = pager(activity);
        float y = pager.getHeight() / 2f;
        // Drags from 80% to 10% of the width at mid-height in 8 steps, 576 to 72 px on a 720 px
        // pager, which pages forward from tab 2 to tab 3.
        drag(pager, pager.getWidth() * 0.8f, y, pager.getWidth() * 0.1f, y, 8, IDLE);
        waitForTab(activity, 3);
        // The web tab's URL is built from the backend's host with the path /h5/event.
        assertTrue(CommonMFragment.LOADED.contains("http://" + backend.getHost() + "/h5/event"));
        // The reverse drag pages back to tab 2.
        drag(pager, pager.getWidth() * 0.1f, y, pager.getWidth() * 0.8f, y, 8, IDLE);
        waitForTab(activity, 2);
    }

    /** Job 30: a JDMADE_ONTITLEBACK event acts as the title back. */
    @Test
    public void titleBackEventReturnsToFirstTab() throws Exception {
        JDMadeActivity activity = openWithTabs();
        tab(activity, 1).performClick();
        waitForTab(activity, 1);
        // Posted on EventBus's default bus. The first event returns from tab 1 to tab 0, and the
        // second, sent on tab 0, finishes the activity.
        EventBus.getDefault().post(new JDMadeEvent("JDMADE_ONTITLEBACK"));
        waitForTab(activity, 0);
        EventBus.getDefault().post(new JDMadeEvent("JDMADE_ONTITLEBACK"));
        assertTrue(activity.isFinishing());
    }

    /** Job 29: a connectivity change reaches the video floor: mobile hides the preview, wifi plays it again. */
    @Test
    public void connectivityChangeReachesVideoFloor() throws Exception {
        IjkVideoViewWithReport.PATHS.clear();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        final NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // Wifi is active before the page opens, so the video floor starts out with its preview
        // playing.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        final JDMadeActivity activity = openWithTabs();
        final View root = page(activity, 0).getView();
        final RecyclerView list = find(root, RecyclerView.class);
        // Each poll that finds no shown VideoLayout scrolls the list 200 px and tries again,
        // stepping down the floors until the video floor is on screen.
        waitUntil("video floor", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                VideoLayout video = find(list, VideoLayout.class);
                if (video == null || !video.isShown()) {
                    list.scrollBy(0, 200);
                    return false;
                }
                return true;
            }
        });
        settle(100);
        // The 1 px scroll gives the list a scroll event with the video floor already on screen,
        // before the player is looked up and checked.
        list.scrollBy(0, 1);
        // The player is the first IjkVideoViewWithReport inside the video floor, and the same view
        // is held across both network changes below.
        final View player = find(find(list, VideoLayout.class), IjkVideoViewWithReport.class);
        assertTrue(IjkVideoViewWithReport.PATHS.contains("http://" + backend.getHost() + "/video/short.mp4"));
        assertTrue(player.isShown());

        // Swapping the shadow's active network to mobile and broadcasting CONNECTIVITY_ACTION must
        // end with the player GONE.
        shadowOf(cm).setActiveNetworkInfo(mobile);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil("preview hidden", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.getVisibility() == View.GONE;
            }
        });
        // Back on wifi, the same broadcast must make the player VISIBLE again.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil("preview shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.getVisibility() == View.VISIBLE;
            }
        });
    }
}
