/*
 * Helper shared by the home-page tests. It builds JDMadeActivity through Robolectric's full setup,
 * then finds the tab pager, the tab buttons and the tab fragments by walking the view tree from
 * the window's decor view. find and findShown share one depth-first search that checks a node
 * before its children and returns the first match in child order. drag sends a down, a run of
 * moves and an up through dispatchTouchEvent, so swipes reach the pager as touch events.
 */
package com.jd.lib.jdmade.view.activity;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.jdmade.view.adapter.FloorTabPagerAdapter;
import com.jd.lib.jdmade.view.view.HomeViewPager;
import com.jd.lib.jdmade.view.view.JdMadeTabStripView;

import org.robolectric.Robolectric;

/** Test helper: opens the home page and finds its parts on screen. */
public final class HomeScreen {
    private HomeScreen() {
    }

    public static JDMadeActivity open() {
        return Robolectric.buildActivity(JDMadeActivity.class).setup().get();
    }

    /** The first view of the given class under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, false);
    }

    /** The first shown view of the given class under root, or null. */
    public static <T extends View> T findShown(View root, Class<T> type) {
        return find(root, type, true);
    }

    private static <T extends View> T find(View root, Class<T> type, boolean shownOnly) {
        // With shownOnly set, a match that is not shown is skipped, but its children are still
        // searched.
        if (type.isInstance(root) && (!shownOnly || root.isShown())) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, shownOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Null until the pager is in the window, which is why callers poll on it after open.
     */
    public static HomeViewPager pager(JDMadeActivity activity) {
        return find(activity.getWindow().getDecorView(), HomeViewPager.class);
    }

    /** The tab button at pos in the tab strip. */
    public static View tab(JDMadeActivity activity, int pos) {
        JdMadeTabStripView strip = find(activity.getWindow().getDecorView(), JdMadeTabStripView.class);
        // Tab buttons are children of the strip's first child, so pos indexes that inner group; a
        // missing strip throws NullPointerException.
        return ((ViewGroup) strip.getChildAt(0)).getChildAt(pos);
    }

    public static Fragment page(JDMadeActivity activity, int pos) {
        return ((FloorTabPagerAdapter) pager(activity).getAdapter()).getItem(pos);
    }

    /** A finger drag over view from (x0,y0) to (x1,y1) in steps, idling between events when idle is given. */
    public static void drag(View view, float x0, float y0, float x1, float y1, int steps, Runnable idle) {
        // Every event shares down as its down time, and event times rise 20 ms a step: with 8
        // steps the moves fall at down+20 to down+160 and the up at down+180.
        long down = SystemClock.uptimeMillis();
        send(view, down, down, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= steps; i++) {
            // idle runs before each move and before the up, and it is never null-checked, so
            // callers must pass a Runnable.
            idle.run();
            // Linear interpolation: with x0 288, x1 36 and 8 steps, step 4 sends x = 288 + (36 −
            // 288) × 4 / 8 = 162.
            float x = x0 + (x1 - x0) * i / steps;
            float y = y0 + (y1 - y0) * i / steps;
            send(view, down, down + i * 20, MotionEvent.ACTION_MOVE, x, y);
        }
        idle.run();
        send(view, down, down + (steps + 1) * 20, MotionEvent.ACTION_UP, x1, y1);
    }

    private static void send(View view, long down, long time, int action, float x, float y) {
        // The final 0 is the meta state. The event is recycled right after dispatch, so no view
        // may keep a reference to it.
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
