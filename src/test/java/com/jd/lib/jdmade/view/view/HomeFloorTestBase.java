/*
 * Shared helpers for the home floor tests. They open the home activity once per test, wait for a
 * tab's list to fill, scroll to a floor view, find and tap shown text, and read the recorders that
 * clearRecorders empties before each test. Every helper that acts on a view idles the Robolectric
 * main looper afterwards, so the next line sees the effect of posted work. openTab must run before
 * anything that reads activity or tabList.
 */
package com.jd.lib.jdmade.view.view;

import static com.jd.lib.jdmade.view.activity.HomeScreen.findShown;
import static com.jd.lib.jdmade.view.activity.HomeScreen.open;
import static com.jd.lib.jdmade.view.activity.HomeScreen.tab;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.jdmade.BackendTestBase;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.view.activity.JDMadeActivity;

import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.widget.custom.CustomIjkPlayer;
import com.weltetia.common.widget.video.IjkVideoViewWithReport;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Opens the home page on the backend stand-in and finds floor views in a tab's list.
 */
abstract class HomeFloorTestBase extends BackendTestBase {

    /**
     * Null until the first openTab of a test; later calls reuse it, so all tabs are switched
     * within one activity.
     */
    JDMadeActivity activity;

    /**
     * The recorders are static and shared across tests, so they are emptied and the user logged
     * out before each test; otherwise earlier entries would leak into later assertions.
     */
    @Before
    public void clearRecorders() {
        JumpUtil.EXECUTED.clear();
        DeeplinkProductDetailHelper.STARTED.clear();
        JDMtaUtils.SENT.clear();
        IjkVideoViewWithReport.PATHS.clear();
        CustomIjkPlayer.PATHS.clear();
        LoginUserHelper.EXECUTED.clear();
        LoginUserBase.LOGGED_IN = false;
    }

    /** Opens the home page and returns the list of tab pos once its floors are shown. */
    RecyclerView openTab(int pos) throws Exception {
        // The activity opens only once, and waiting for the tab strip ensures tab() can find a tab
        // view to click.
        if (activity == null) {
            activity = open();
            waitUntil("tab strip", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return findShown(activity.getWindow().getDecorView(), JdMadeTabStripView.class) != null;
                }
            });
        }
        // Tab 0 is the one shown when the activity opens, so only the other tabs need a click.
        if (pos > 0) {
            tab(activity, pos).performClick();
        }
        final int tab = pos;
        waitUntil("floors of tab " + pos, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = tabList(tab);
                // A tab counts as ready when its list exists, its adapter holds more than three
                // rows and at least one row is laid out; a tab with three or fewer rows would wait
                // here until waitUntil gives up.
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 3
                        && list.getChildCount() > 0;
            }
        });
        return tabList(pos);
    }

    RecyclerView tabList(int pos) {
        // Matches a fragment by its "pos" argument, with a default of -1 so a fragment without one
        // never matches. Matching fragments with no view yet are passed over.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt("pos", -1) == pos
                    && fragment.getView() != null) {
                View refresh = fragment.getView().findViewById(R.id.fragment_refresh_rv);
                // Returns null when the fragment view has no refresh list, which openTab's wait
                // treats as not ready.
                return refresh == null ? null : ((PullToRefreshRecyclerView) refresh).getRefreshableView();
            }
        }
        return null;
    }

    /** Scrolls the list row by row until a row holds a view of the class, and returns that view. */
    static <T extends View> T floor(RecyclerView list, Class<T> type) {
        // Scrolls to each position from 0 upward and idles so the row is laid out. findShown then
        // searches the whole list, so a row that is still on screen above the target can also
        // match.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            T view = findShown(list, type);
            if (view != null) {
                return view;
            }
        }
        // Reaching the end without a match fails the test instead of returning null.
        throw new AssertionError("no " + type.getSimpleName() + " in the list");
    }

    /** Taps the nearest clickable view holding the shown text under root. */
    static void tap(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no shown text " + text);
        }
        // Climbs the parents until one has a click listener; if no ancestor has one, the walk
        // leaves the view tree and throws.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View findText(View root, String text) {
        // A hidden view is skipped with its whole subtree, so only visible text is found; the
        // search is depth-first and returns the first match in child order.
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the page a pager shows. */
    static void tapPage(android.support.v4.view.ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The shown page is the child whose left edge equals the pager's scroll offset; pages
            // laid out beside it do not match.
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The srv of each jump the jump stand-in received. */
    static List<String> jumpedSrvs() {
        List<String> srvs = new ArrayList<>();
        for (JumpEntity jump : JumpUtil.EXECUTED) {
            // A null jump adds a null srv, so the list still has one entry for every jump
            // received.
            srvs.add(jump == null ? null : jump.srv);
        }
        return srvs;
    }

    /** The event params of the analytics events with the given id. */
    static List<String> sent(String eventId) {
        List<String> params = new ArrayList<>();
        for (String[] event : JDMtaUtils.SENT) {
            if (eventId.equals(event[1])) {
                // Picks the param by record layout: sendCommonData records carry it at index 2,
                // five-field records at index 3, and any other record adds an empty string, so
                // each matching event still adds exactly one element.
                params.add("sendCommonData".equals(event[0]) ? event[2] : event.length == 5 ? event[3] : "");
            }
        }
        return params;
    }
}
