/*
 * A FrameLayout that stacks a full-width background image, a HomeBannerViewPager and a dot
 * indicator, and keeps the three in step as pages change. init must run first: it creates the
 * pager and the indicator and sets the flag that scheduleAutoScroll needs. setData then binds the
 * pages and bitmaps, either directly on the main thread or by posting to the handler.
 * onPageScrolled slides and fades the background and shifts title and subtitle views during a
 * drag. onPageSelected moves the indicator and queues the next delayed auto-scroll message, while
 * EventBus pause and resume events and attach and detach set the pause state and clear images.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.model.entity.JDMadeEvent;
import com.jd.lib.jdmade.view.adapter.BannerPagerAdapter;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.sdk.oklog.OKLog;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 轮播视图
 */
public class HomeBannerView extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Context passed to init. The pager is built from it, but the indicator and the background
     * image use getContext().
     */
    private Context context;
    /**
     * Height in px for the pager and the background image. init sets it, and bindData reads it
     * when it builds layout params.
     */
    private int pagerHeight;

    protected HomeBannerViewPager viewPager;

    /**
     * True when the pager holds two extra pages beyond the real ones. onPageSelected and the dot
     * count in bindData subtract 2 in that mode.
     */
    private boolean loopEnabled = false;
    /**
     * 游标视图
     */
    private CursorLayout cursorLayout;

    /**
     * 背景图
     */
    SimpleDraweeView backgroundImage = new SimpleDraweeView(getContext());

    /**
     * Time in ms of the latest auto-scroll scheduling or pause event. scheduleAutoScroll also
     * sends it as the message's obj.
     */
    long lastTime = -1;


    /**
     * 上次滑动位置
     */
    float dragOffset = 0f;

    /**
     * Set by init. scheduleAutoScroll returns early while this is false, so nothing auto-scrolls
     * before init.
     */
    private boolean initialized;

    /**
     * Set in onDetachedFromWindow and cleared in onAttachedToWindow.
     */
    boolean detached;

    /**
     * Receives the delayed auto-scroll messages, and also the bind runnable that setData posts
     * when it is called off the main thread.
     */
    private Handler handler = new BannerAutoScrollHandler(this);

    /**
     * Each auto-scroll message is delivered this many ms after it is scheduled.
     */
    private static final int SCROLL_TIME_INTERVAL = 4000; // 滚动间隔时间(ms)

    long lastTick = 0;

    /**
     * Pager item last reported by onPageSelected. refreshBackground uses it to pick which page
     * background to hide and which bitmap to show.
     */
    int currentPosition;

    /**
     * Sets up no fields. init must be called before setData or setIndicatorStyle.
     */
    public HomeBannerView(Context context) {
        super(context);
    }

    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按当前选中位置刷新各页背景透明度和背景图
     */
    void refreshBackground() {
        // Does nothing until bitmaps hold at least one entry. The selected page's own background
        // turns fully transparent only once its bitmap exists, so the shared background image
        // shows through it. Every other page is set back to opaque.
        if (bitmaps != null && bitmaps.size() != 0) {
            for (int i = 0; i < views.size(); i++) {
                View bg = views.get(i).findViewById(R.id.banner_bg);
                if (i == currentPosition) {
                    if (bitmaps.get(i) != null) {
                        bg.setAlpha(0f);
                    }
                } else {
                    bg.setAlpha(1f);
                }
            }
            // Resetting dragOffset makes the next onPageScrolled take its reset branch instead of
            // applying a change measured from a stale offset.
            dragOffset = 0f;
            if (null != backgroundImage) {
                backgroundImage.setTranslationX(0f);
                backgroundImage.setAlpha(1f);
                if (bitmaps != null) {
                    // bitmaps is keyed by page index. A page whose image has not loaded yet
                    // returns null, and the image already shown is kept.
                    Bitmap bitmap = bitmaps.get(currentPosition);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        backgroundImage.setImageBitmap(bitmap);
                    }
                }
            }
        }
    }

    /**
     * 标记为暂停状态
     */
    boolean markPaused() {
        // Returns true in every case.
        paused = true;
        return true;
    }

    /**
     * 初始化轮播器
     *  @param context      上下文实例
     * @param parent       父容器
     * @param pagerHeight  轮播图高度
     * @param indicatorLP 指示器LayoutParams
     */
    public final void init(Context context, ViewGroup parent, int pagerHeight, FrameLayout.LayoutParams indicatorLP) {
        // Safe to call more than once. The pager and indicator are created only on the first call,
        // while the context, the height and the parent group are updated on every call.
        this.context = context;
        this.initialized = true;
        this.pagerHeight = pagerHeight;
        if (null == viewPager) {
            viewPager = new HomeBannerViewPager(this.context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, pagerHeight);
            layoutParams.setMargins(0, 0, 0, 0);
            viewPager.setLayoutParams(layoutParams);
            // The touch and page-change listeners are attached only to a newly built pager, so
            // repeated init calls do not add them twice.
            viewPager.setOnTouchListener(new BannerTouchListener(this));
            viewPager.addOnPageChangeListener(this);
        }
        if (null == cursorLayout) {
            this.cursorLayout = new CursorLayout(getContext());
            cursorLayout.setLayoutParams(indicatorLP);
        }
        viewPager.setParentGroup(parent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A cancelled or outside touch resumes auto-play. The event is never consumed here; the
        // FrameLayout default decides interception.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                startAutoPlay();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 设置指示器图标样式
     *
     * @param width            The width of each CursorView
     * @param height            The height of each CursorView
     * @param normalMargin       For separation of Margin
     * @param indicatorDrawableId The drawable for indicator
     * @param pointDrawableId     The drawable for point
     */
    public final void setIndicatorStyle(int width, int height, int normalMargin, int indicatorDrawableId, int pointDrawableId) {
        // Requires init to have run first, because init creates cursorLayout.
        cursorLayout.setDotStyle(width, height, normalMargin, indicatorDrawableId, pointDrawableId);
    }

    public final SimpleDraweeView getBackgroundImage() {
        return this.backgroundImage;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int offsetPixels) {
        if (null!= backgroundImage) {
            // offsetPixels is the scroll offset and rate is the change since the last call. The
            // background moves half that change the other way and fades out linearly, reaching 0
            // at half the screen width. For example, on a 1080 px screen a translation of -270
            // gives an alpha of 1 - 270/540 = 0.5.
            if (0f != dragOffset && offsetPixels != 0) {
                float rate = offsetPixels - dragOffset;
                backgroundImage.setTranslationX(backgroundImage.getTranslationX() - rate / 2f);
                if (backgroundImage.getTranslationX() != 0) {
                    backgroundImage.setAlpha(1f - (Math.abs(backgroundImage.getTranslationX()) / ((float) (DPIUtil.getWidth() / 2))));
                }
                // Title and subtitle move only when the change per call is under 100 px, scaled by
                // 1.1 and 2.0. For example, a rate of 20 moves the title 22 px and the subtitle 40
                // px. Their translation is set rather than added, so it follows only the latest
                // step. This is applied to every child the pager currently holds.
                if (Math.abs(rate) < 100) {
                    for (int i = 0; i < viewPager.getChildCount(); i++) {
                        View view = viewPager.getChildAt(i);
                        if (null != view) {
                            View titleImg = view.findViewById(R.id.banner_title_img);
                            TextView subtitle = (TextView) view.findViewById(R.id.banner_subtitle);
                            if (null != titleImg) {
                                titleImg.setTranslationX((float) (rate * 1.1));
                            }
                            if (null != subtitle) {
                                subtitle.setTranslationX((float)(rate*2.0));
                            }
                        }
                    }
                }
            }else{
                // Runs on the first scroll callback after a reset, or when the offset is 0. The
                // background returns to its resting place at full opacity.
                backgroundImage.setTranslationX(0);
                backgroundImage.setAlpha(1f);
            }
            // Stored so the next call can compute its change from this offset.
            dragOffset = offsetPixels;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // In loop mode, positions 0 and 1 map to themselves and higher positions subtract 2. For
        // example, two real pictures shown as four pages put position 3 on dot 1. Every selection
        // also queues a fresh auto-scroll message.
        currentPosition = position;
        if (loopEnabled) {
            //循环模式下，position大于1时减2得到游标的实际位置
            if (position > 1) {
                cursorLayout.setSelectedPosition(position - 2);
            } else {
                cursorLayout.setSelectedPosition(position);
            }
        } else {
            cursorLayout.setSelectedPosition(position);
        }
        scheduleAutoScroll();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Once scrolling settles, only the translation is reset. The alpha stays as onPageScrolled
        // last set it.
        if (state == ViewPager.SCROLL_STATE_IDLE && null != backgroundImage) {
            backgroundImage.setTranslationX(0);
        }
    }

    public final List<View> getViews() {
        return views;
    }

    private synchronized void scheduleAutoScroll() {
        // Does nothing before init. The message carries the current item from
        // viewPager.getCurrentItem() and
        // the scheduling time, and lastTime is overwritten on each call.
        if (null == viewPager || !initialized) {
            return;
        }
        lastTime = System.currentTimeMillis();
        Message message = Message.obtain();
        message.what = viewPager.getCurrentItem();
        message.obj = lastTime;
        handler.sendMessageDelayed(message, SCROLL_TIME_INTERVAL);
    }

    public final void startAutoPlay() {
        // Clears the pause flag before queuing the next message.
        paused = false;
        scheduleAutoScroll();
    }

    /**
     * Receives EventBus events while the view is registered, which happens from
     * onAttachedToWindow. Only JDMadeEvent types are handled. Pause records the time, sets paused
     * and clears the images. Resume restarts auto-play. All other types are ignored.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof JDMadeEvent) {
            switch (event.getType()) {
                case "JDMADE_ONPAUSE":
                    lastTime = System.currentTimeMillis();
                    paused = true;
                    releaseImages();
                    break;
                case "JDMADE_ONRESUME":
                    startAutoPlay();
                    break;
                default:
                    break;
            }
        }
    }

    public final void setData(final BannerPagerAdapter.PagerDataSource dataSource, final boolean loopEnabled) {
        // Ignored until init has created the pager. A call from another thread is posted to the
        // handler as a BannerBindRunnable instead of binding here.
        if (viewPager != null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                handler.post(new BannerBindRunnable(this, dataSource, loopEnabled));
            } else {
                bindData(dataSource, loopEnabled);
            }
        }
    }

    final void bindData(BannerPagerAdapter.PagerDataSource dataSource, boolean loopEnabled) {
        if (null != dataSource) {
            // The views and bitmaps are taken whole from the data source. The background image is
            // added before the pager, so the pager draws on top of it.
            views = dataSource.getViews();
            bitmaps = dataSource.getBitmaps();

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, pagerHeight);
            backgroundImage.setLayoutParams(lp);
            backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(backgroundImage);
        }

        // The pager is added even when dataSource is null.
        addView(viewPager);

        // Keeps as many offscreen pages as getPageCount reports, so page views are not destroyed
        // while the user swipes between them.
        viewPager.setOffscreenPageLimit(viewPager.getPageCount());
        viewPager.setAdapter(new BannerPagerAdapter(dataSource));
        this.loopEnabled = loopEnabled;
        // In loop mode the two extra pages are left out of the dot count. For example, 4 pages in
        // loop mode give 2 dots.
        int viewCount = loopEnabled ? viewPager.getPageCount() - 2 : viewPager.getPageCount();
        if (OKLog.D) {
            OKLog.d("CarouselFigureView", " -->> createCursor size = " + viewCount);
        }
        // With no real pages the whole banner is hidden. Otherwise it is shown again if it was
        // hidden before, and the indicator is added only if it has no parent yet.
        if (viewCount <= 0) {
            setVisibility(GONE);
        } else {
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
            }
            cursorLayout.setDotCount(viewCount);
            cursorLayout.setSelectedPosition(HomeBannerViewPager.toCursorIndex(viewPager.getCurrentItem()));
            if (cursorLayout.getParent() == null) {
                addView(cursorLayout);
            }
        }
        scheduleAutoScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        // Clears detached and queues auto-scroll. It registers with EventBus only if it is not
        // registered already, so a repeated attach does not register twice.
        detached = false;
        scheduleAutoScroll();
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters from EventBus and clears the images. The paused flag is left unchanged.
        detached = true;
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        releaseImages();
    }

    /**
     * Set by markPaused and by the pause event, and cleared by startAutoPlay.
     */
    boolean paused;
    /**
     * Page bitmaps keyed by page index, supplied by the data source in bindData.
     */
    SparseArray<Bitmap> bitmaps;
    /**
     * Page views in pager order, supplied by the data source in bindData.
     */
    List<View> views;

    /**
     * views are left alone until bindData sets them. Page backgrounds go back to opaque while the shared
     * background image is cleared.
     */
    final void releaseImages() {
        if (null!=backgroundImage){
            backgroundImage.setImageBitmap(null);
        }
        if (views == null) {
            return;
        }

        for (int i = 0; i < views.size(); i++) {
            View childView = views.get(i);
            View v = childView.findViewById(R.id.banner_bg);
            // Only pages whose alpha was changed are written back to opaque.
            if (v.getAlpha() != 1.0f) {
                v.setAlpha(1.0f);
            }
        }
    }
}
