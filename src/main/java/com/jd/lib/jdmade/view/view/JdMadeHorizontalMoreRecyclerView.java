/*
 * Horizontal RecyclerView that lets the user drag past its last item and calls
 * ScrollEndListener.onScrollEnd when that overscroll reaches edgeThreshold. onTouchEvent adds up
 * the overscroll in dragDistance while the last item is fully visible and shows it as right
 * padding through scheduleScroll. Lifting the finger, or the scroll going idle, resets the
 * padding, and on idle snapToPage also aligns the first child to a page of pageWidth. The layout
 * manager is expected to be a LinearLayoutManager, since the touch and snap code cast to it.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 横向滑动加载更多组件
 **/
public class JdMadeHorizontalMoreRecyclerView extends RecyclerView {

    /**
     * When false, onTouchEvent passes straight to the plain RecyclerView handling.
     */
    private boolean customTouch = true;
    boolean scrolling = false;
    float lastX = -1;
    /**
     * Overscroll in px past the last item, capped at edgeThreshold while dragging.
     */
    float dragDistance;
    /**
     * 1 after a first finger goes down, 2 after a second one joins.
     */
    private int touchState = 0;
    protected int pageWidth; // 每次移动的距离，单位px
    protected int edgeThreshold; // 拉动的极限值，单位px
    private ScrollEndListener scrollEndListener; // 监听器引用

    private OnScrollListener scrollListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView,
                                         int scrollState) {
            super.onScrollStateChanged(recyclerView, scrollState);
            switch (scrollState) {
                case SCROLL_STATE_DRAGGING:
                    if (Log.D) {
                        Log.d("MMM", "RecyclerView.SCROLL_STATE_DRAGGING");
                    }
                    break;
                case SCROLL_STATE_SETTLING:
                    if (Log.D) {
                        Log.d("MMM", "RecyclerView.SCROLL_STATE_SETTLING");
                    }
                    break;
                case SCROLL_STATE_IDLE:

                    try {
                        // The end listener fires on idle only if the overscroll reached the
                        // threshold and the last item is fully visible; exceptions, for example
                        // from a missing adapter, are printed and ignored.
                        if (dragDistance >= edgeThreshold) {
                            if (getLayoutManager() instanceof LinearLayoutManager) {
                                int lastPosition = ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
                                if (lastPosition == getAdapter().getItemCount() - 1) {
                                    if (scrollEndListener != null) {
                                        scrollEndListener.onScrollEnd();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The overscroll is cleared before the padding reset is posted, so that reset
                    // runner scrolls by 0.
                    dragDistance = 0;
                    //RecyclerView 停止滚动的时候，重置padding为0，回弹动画
                    scheduleScroll(0);
                    snapToPage();
            }
        }
    };

    // 停止滚动时对齐到整页：超过半页滚到下一页，否则回到当前页
    private void snapToPage() {
        // Expects at least one child, since this is outside any try block.
        int left = getChildAt(0).getLeft();
        if (left != 0) {
            // With pageWidth 560px, left -300 exceeds 280, so the list moves 260 forward unless
            // the last item is already visible; left -200 moves 200 back to the current page.
            if (Math.abs(left) > pageWidth >> 1) {
                if (((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition()
                        < getAdapter().getItemCount() - 1) {
                    smoothScrollBy(pageWidth - Math.abs(left), 0);
                }
            } else {
                smoothScrollBy(-Math.abs(left), 0);
            }
        }
    }

    public JdMadeHorizontalMoreRecyclerView(Context context) {
        super(context);
        initView();
    }

    public JdMadeHorizontalMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        this.setFocusable(false);
        setOnScrollListener(scrollListener);
        // Both sizes are converted from dp once at construction: a 280dp page and a 20dp pull
        // limit.
        pageWidth = DPIUtil.dip2px(280);
        edgeThreshold = DPIUtil.dip2px(20);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // Throwables from the plain handling are swallowed, and false is returned.
        if (!customTouch) {
            try {
                result = super.onTouchEvent(event);
            } catch (Throwable e) {
            }
        } else {

            // -1 marks no active gesture, as at the start: the gesture takes its anchor from this
            // event, even when its ACTION_DOWN went to a child.
            if (lastX == -1) {
                lastX = event.getRawX();
            }

            // The masked action lets second-finger down and up events reach their own cases.
            switch (event.getActionMasked()) {

                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    touchState = 1;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    lastX = event.getRawX();
                    touchState = 2;
                    break;
                case MotionEvent.ACTION_MOVE: {

                    float curX = 0;

                    if (touchState == 1) {
                        curX = event.getRawX();
                    } else if (event.getPointerCount() == 2) {
                        float x1 = event.getX(0);
                        float x2 = event.getX(1);
                        curX = Math.min(x1 - lastX, x2 - lastX);
                    }

                    // The delta is raw X against the previous event, e.g. moving from 500 to 470
                    // gives -30.
                    float deltaX = event.getRawX() - lastX;

                    if (Log.D) {
                        Log.d("MMM", "=> getRawX : " + event.getRawX()
                                + " | mLastX : " + lastX + " | deltaX ："
                                + deltaX);
                    }
                    lastX = event.getRawX();
                    try {
                        if (getLayoutManager() != null) {
                            int lastPosition = ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
                            if (lastPosition == getAdapter().getItemCount() - 1) {
                                // Pulling left grows the overscroll at two thirds of the finger
                                // distance, e.g. a delta of -30 adds 20, and the total is then
                                // clamped to edgeThreshold.
                                dragDistance += -deltaX / 1.5f;
                                if (dragDistance > edgeThreshold) {
                                    dragDistance = edgeThreshold;
                                }
                                scheduleScroll((int) dragDistance);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    if (Log.D) {
                        Log.d("MMM", "MotionEvent.ACTION_UP");
                    }
                    try {
                        if (getLayoutManager() != null) {
                            int lastPosition = ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
                            if (lastPosition == getAdapter().getItemCount() - 1) {
                                // On release at the end, a pull that reached the threshold fires
                                // the listener; the padding is reset in both cases.
                                if (dragDistance >= edgeThreshold) {
                                    if (scrollEndListener != null) {
                                        scrollEndListener.onScrollEnd();
                                    }
                                }
                            }
                            scheduleScroll(0);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Resetting lastX to -1 makes the next event start a new gesture anchor.
                    dragDistance = 1;
                    lastX = -1;
                    break;
                // Cancel also runs the default branch below, which resets the overscroll, the
                // padding and the anchor.
                case MotionEvent.ACTION_CANCEL:
                    if (Log.D) {
                        Log.d("MMM", "MotionEvent.ACTION_CANCEL");
                    }
                    scheduleScroll(0);
                default:
                    dragDistance = 1;
                    scheduleScroll(0);
                    lastX = -1;
                    break;
            }

            // super runs after the custom handling, so ordinary scrolling and flinging still
            // happen.
            try {
                result = super.onTouchEvent(event);
            } catch (Throwable e) {
            }
        }
        return result;
    }

    /**
     * The runner is posted, so the padding changes after the current event; it reads dragDistance
     * when it runs, not when it was posted.
     */
    private void scheduleScroll(final int paddingRight) {
        post(new Runnable() {
            @Override
            public void run() {
                // 用右内边距留出拉动的距离
                setPadding(0, 0, paddingRight, 0);

                // Scrolling by the overscroll keeps the new right padding in view while pulling.
                smoothScrollBy((int) (dragDistance), 0);

            }
        });
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops the callbacks.
     */
    public final void setScrollEndListener(ScrollEndListener scrollEndListener) {
        this.scrollEndListener = scrollEndListener;
    }

    /**
     * Called on the main thread from touch or scroll-state handling when a pull past the last item
     * reaches the threshold.
     */
    public interface ScrollEndListener {
        public void onScrollEnd();
    }
}
