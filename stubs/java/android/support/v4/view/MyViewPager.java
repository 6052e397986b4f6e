// Stand-in for the host framework's obfuscated banner ViewPager (one-letter members over ViewPager).
package android.support.v4.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * ViewPager with the host's one-letter members:
 * a(d) adds a page listener, a(f) sets the adapter, a(ViewGroup) sets the parent whose touch
 * intercept is disallowed while the pager is being dragged, b() is the current item, c(int) sets
 * the offscreen page limit, e() is the adapter's page count, static d(int) maps a pager item to
 * its dot index.
 */
public class MyViewPager extends ViewPager {

    /**
     * Page listener: a = scrolled (offset in pixels), b = selected, c = scroll state changed.
     */
    public interface d {
        void a(int positionOffsetPixels);

        void b(int position);

        void c(int state);
    }

    private ViewGroup parentGroup;

    public MyViewPager(Context context) {
        super(context);
        addOnPageChangeListener(new DragStateListener(this));
    }

    public void a(d listener) {
        addOnPageChangeListener(new ListenerBridge(listener));
    }

    public void a(f adapter) {
        setAdapter(adapter);
    }

    public void a(ViewGroup parent) {
        this.parentGroup = parent;
    }

    public int b() {
        return getCurrentItem();
    }

    public void c(int limit) {
        setOffscreenPageLimit(limit);
    }

    public int e() {
        PagerAdapter adapter = getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    public static int d(int item) {
        return item;
    }

    private static final class ListenerBridge implements OnPageChangeListener {
        private final d listener;

        ListenerBridge(d listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            listener.a(positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            listener.b(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            listener.c(state);
        }
    }

    private static final class DragStateListener extends SimpleOnPageChangeListener {
        private final MyViewPager pager;

        DragStateListener(MyViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pager.parentGroup != null) {
                pager.parentGroup.requestDisallowInterceptTouchEvent(state == SCROLL_STATE_DRAGGING);
            }
        }
    }
}
