/*
 * Banner pager with a row of dots that moves on by itself. setup creates the pager and cursor
 * once, and setItems installs an adapter and sizes the dots. In loop mode the two extra pages are
 * not counted as dots. Each page selection, data change, resume and re-attach queues a delayed
 * message for BannerLoopHandler with the current item and a timestamp. Pause and resume arrive as
 * EventBus events while the view is attached.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.lib.jdmade.model.entity.JDMadeEvent;
import com.jd.lib.jdmade.view.adapter.BannerPagerAdapter;
import com.jd.lib.jdmade.view.callback.CallbackMarker;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.sdk.oklog.OKLog;

import de.greenrobot.event.EventBus;

public class LoopBannerView extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Time of the last scheduled message or of the last pause; the handler receives this instance
     * and the same timestamp in msg.obj.
     */
    long lastTime = -1;
    boolean paused;
    /**
     * Written on attach and detach, and together with paused never read in this class.
     */
    boolean detached;
    protected HomeBannerViewPager pager;
    private CursorLayout cursor;
    private CallbackMarker listener;
    private Handler handler;
    private boolean loop = false;
    private boolean started;
    private Context context;

    public LoopBannerView(Context context) {
        super(context);
        // Each instance owns one handler that runs on the looper of the thread that builds the
        // view.
        handler = new BannerLoopHandler(this);
    }

    public LoopBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new BannerLoopHandler(this);
    }

    /**
     * Has to run before setCursorStyle or setItems, which dereference cursor and pager. Repeated
     * calls reuse both views and only update the context and parent group. The cursor is not added
     * until applyItems finds at least one real page.
     */
    public final void setup(Context context, ViewGroup parentGroup, int viewPagerHeight, FrameLayout.LayoutParams cursorLayoutParams) {
        this.context = context;
        started = true;
        if (pager == null) {
            pager = new HomeBannerViewPager(this.context);
            FrameLayout.LayoutParams pagerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewPagerHeight);
            pagerParams.setMargins(0, 0, 0, 0);
            pager.setLayoutParams(pagerParams);
            pager.addOnPageChangeListener(this);
            addView(pager);
        }
        if (cursor == null) {
            cursor = new CursorLayout(getContext());
            cursor.setLayoutParams(cursorLayoutParams);
        }
        pager.setParentGroup(parentGroup);
    }

    public final void setCursorStyle(int cursorSpacing, int cursorWidth, int cursorHeight, int selectedDrawable, int drawable) {
        cursor.setDotStyle(cursorSpacing, cursorWidth, cursorHeight, selectedDrawable, drawable);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int offsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // in loop mode the first two pages do not map to a cursor shift
        if (loop) {
            // Example: with loop on, position 3 maps to dot 1, while positions 0 and 1 map to
            // themselves.
            if (position > 1) {
                cursor.setSelectedPosition(position - 2);
            } else {
                cursor.setSelectedPosition(position);
            }
        } else {
            cursor.setSelectedPosition(position);
        }
        // Every selection, automatic or by swipe, queues another advance 4 s later.
        scheduleNext();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    public final void setBannerListener(CallbackMarker listener) {
        this.listener = listener;
    }

    /**
     * The message carries pager.getCurrentItem() in what and the scheduling time in obj. lastTime
     * is also
     * refreshed on pause.
     */
    private synchronized void scheduleNext() {
        // Does nothing before setup sets started. Earlier messages are not removed, so several can
        // be pending at once.
        if (pager != null && started) {
            lastTime = System.currentTimeMillis();
            Message msg = Message.obtain();
            msg.what = pager.getCurrentItem();
            msg.obj = lastTime;
            handler.sendMessageDelayed(msg, 4000);
        }
    }

    /**
     * Delivered by EventBus on the main thread through its method-name convention while the view
     * is registered. Pause records the time and sets the flag; resume clears it and queues a new
     * advance.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof JDMadeEvent) {
            switch (event.getType()) {
                case "JDMADE_ONPAUSE":
                    lastTime = System.currentTimeMillis();
                    paused = true;
                    break;
                case "JDMADE_ONRESUME":
                    paused = false;
                    scheduleNext();
                    break;
                default:
                    break;
            }
        }
    }

    public final void setItems(BannerPagerAdapter.PagerDataSource items, boolean loop) {
        if (pager != null) {
            // Off the main thread, the update is posted through the handler with the items and the
            // loop flag instead of touching the pager directly. Before setup the call is dropped.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                handler.post(new CarouselUpdateRunnable(this, items, loop));
            } else {
                applyItems(items, loop);
            }
        }
    }

    final void applyItems(BannerPagerAdapter.PagerDataSource items, boolean loop) {
        pager.setAdapter(new BannerPagerAdapter(items));
        this.loop = loop;
        int size;
        if (loop) {
            // Loop mode has two extra pages, e.g. 5 pages give 3 dots.
            size = pager.getPageCount() - 2;
        } else {
            size = pager.getPageCount();
        }
        if (OKLog.D)
            OKLog.d("CarouselFigureView", " -->> createCursor size = " + size);

        // With no real page the whole banner is hidden, and a later non-empty list shows it again.
        if (size <= 0) {
            setVisibility(GONE);
        } else {
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
            }
            cursor.setDotCount(size);
            cursor.setSelectedPosition(HomeBannerViewPager.toCursorIndex(pager.getCurrentItem()));
            // The cursor is added only on the first non-empty data set, so it is never attached
            // twice.
            if (cursor.getParent() == null) {
                addView(cursor);
            }
        }
        scheduleNext();
    }

    @Override
    protected void onAttachedToWindow() {
        detached = false;
        // Reattaching restarts the automatic advance, since the handler may have stopped while
        // detached.
        scheduleNext();
        super.onAttachedToWindow();
        // EventBus rejects registering the same subscriber twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        super.onDetachedFromWindow();
        // Unregistering on detach keeps the bus from holding a reference to a view that is gone.
        EventBus.getDefault().unregister(this);

    }
}
