/*
 * Wraps a RecyclerView so that a header view becomes row 0, ahead of a caller's adapter.
 * HeaderAdapter shifts every other row down by one, and ForwardObserver shifts the wrapped
 * adapter's change notices in the same way. OffsetScrollListener reports the header's offset after
 * each scroll. ZoomTouchListener turns a downward drag at the top of the list into a pull, which
 * setPull applies as a scale. setAdapterAndLayout must run before the list shows any rows, and
 * setHeaderView fills row 0.
 */
package com.jd.lib.jdmade.view.view.pullToZoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A list whose first row is a header view. Scrolling reports the header's vertical offset
 * (0 at the top, down to minus the header height when it has scrolled away); pulling down at the
 * top scales the header up, and it springs back on release.
 */
public class PullToZoomRecyclerViewEx extends FrameLayout {
    /**
     * View type of the header row; the wrapped adapter's types are used for the other rows.
     */
    static final int TYPE_HEADER = Integer.MIN_VALUE;

    final RecyclerView recyclerView;
    final HeaderAdapter headerAdapter = new HeaderAdapter();
    /**
     * The caller's adapter. It is null until setAdapterAndLayout runs, and until then
     * HeaderAdapter counts only the header row.
     */
    RecyclerView.Adapter adapter;
    View headerView;
    OffsetListener offsetListener;
    /**
     * Raw y of the previous touch event, -1 between gestures.
     */
    float lastY = -1;
    /**
     * Pixels the header is currently pulled down by.
     */
    float pull;

    public PullToZoomRecyclerViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomRecyclerViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new OffsetScrollListener());
        recyclerView.setOnTouchListener(new ZoomTouchListener());
    }

    public void setAdapterAndLayout(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        this.adapter = adapter;
        // The list's adapter is headerAdapter, so changes announced by the wrapped adapter reach
        // the list only through this observer.
        adapter.registerAdapterDataObserver(new ForwardObserver());
        recyclerView.setLayoutManager(layoutManager);
        // The list always shows headerAdapter, which hands every row other than the header to the
        // adapter kept above.
        recyclerView.setAdapter(headerAdapter);
    }

    public void setOffsetListener(OffsetListener offsetListener) {
        this.offsetListener = offsetListener;
    }

    /**
     * Replaces the header row's view.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Rebinding row 0 runs onBindViewHolder, which moves the new view into the row frame.
        headerAdapter.notifyItemChanged(0);
    }

    /**
     * Sends the header's vertical offset to the listener. While row 0 is the first child on
     * screen, its top, capped at 0, is the offset; otherwise the header has scrolled away and the
     * offset is minus its height. Example: a 300 px header scrolled up by 120 px gives -120, and
     * once it is gone the offset is -300. A pulled header whose top is at 0 gives 0.
     */
    final void reportOffset() {
        // Nothing is reported without a listener, and the height below needs a header.
        if (offsetListener == null || headerView == null) {
            return;
        }
        View first = recyclerView.getChildAt(0);
        float offset = -headerView.getHeight();
        if (first != null && recyclerView.getChildAdapterPosition(first) == 0) {
            offset = Math.min(0, first.getTop());
        }
        offsetListener.onOffsetChanged(offset);
    }

    /**
     * Scales the header by (height + pull) / height from its top edge and grows its row to match.
     */
    final void setPull(float pull) {
        this.pull = pull;
        int height = headerView.getHeight();
        // Example: a 300 px header pulled by 60 px gives a scale of 360 / 300 = 1.2, and a pull of
        // 0 gives 1, the normal size.
        float scale = (height + pull) / height;
        headerView.setPivotX(headerView.getWidth() / 2f);
        // With the pivot at the top centre, the header grows downward and to both sides while its
        // top edge stays put.
        headerView.setPivotY(0);
        headerView.setScaleX(scale);
        headerView.setScaleY(scale);
        // The parent is the row frame from HeaderAdapter; both callers check that the parent is
        // not null before calling.
        View row = (View) headerView.getParent();
        // The row takes the header height plus the pull, so the rows below move down with the
        // scaled header; at a pull of 0 it goes back to wrapping the header.
        row.getLayoutParams().height = pull > 0 ? height + (int) pull : ViewGroup.LayoutParams.WRAP_CONTENT;
        row.requestLayout();
    }

    public interface OffsetListener {
        void onOffsetChanged(float verticalOffset);
    }

    static final class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row 0 is the header; row n is the wrapped adapter's row n - 1.
     */
    final class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Example: with three wrapped rows, positions 1 to 3 ask the wrapped adapter for the
            // types of its rows 0 to 2.
            return position == 0 ? TYPE_HEADER : adapter.getItemViewType(position - 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                // The header row starts as an empty frame. The header view is added only at bind
                // time, so the same frame can later take a new header.
                FrameLayout row = new FrameLayout(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new HeaderHolder(row);
            }
            // Holders for all other rows come from the wrapped adapter, so onBindViewHolder can
            // pass them back to it.
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position != 0) {
                adapter.onBindViewHolder(holder, position - 1);
                return;
            }
            // The header view moves into this row, leaving any row that held it before.
            FrameLayout row = (FrameLayout) holder.itemView;
            // A view can have only one parent. If the header is already in this row, nothing is
            // done; otherwise the header leaves its old parent first, because addView would throw
            // if it still had one.
            if (headerView != null && headerView.getParent() != row) {
                if (headerView.getParent() != null) {
                    ((ViewGroup) headerView.getParent()).removeView(headerView);
                }
                // Clears any earlier header that a recycled frame still holds.
                row.removeAllViews();
                row.addView(headerView);
            }
        }

        @Override
        public int getItemCount() {
            // One more than the wrapped count, for the header; the count is 1 when no adapter is
            // set.
            return adapter == null ? 1 : adapter.getItemCount() + 1;
        }
    }

    /**
     * Passes the wrapped adapter's changes on, one row further down.
     */
    final class ForwardObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            headerAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Example: wrapped rows 2 to 4 changing become rows 3 to 5 here.
            headerAdapter.notifyItemRangeChanged(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            headerAdapter.notifyItemRangeInserted(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            headerAdapter.notifyItemRangeRemoved(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // A move is passed on as a full change rather than as a shifted move.
            headerAdapter.notifyDataSetChanged();
        }
    }

    final class OffsetScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // A report is sent on every scroll step, so the listener follows the header
            // continuously.
            reportOffset();
        }
    }

    /**
     * A downward drag while the list is at its top pulls the header instead of the list.
     */
    final class ZoomTouchListener implements View.OnTouchListener, ValueAnimator.AnimatorUpdateListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A gesture whose DOWN went to a child starts from its first move here.
            if (lastY == -1) {
                lastY = event.getRawY();
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A positive deltaY means the finger moved down since the previous event.
                    float deltaY = event.getRawY() - lastY;
                    lastY = event.getRawY();
                    // The pull applies only when the header is laid out and attached and the list
                    // cannot scroll further up. Once a pull has started, upward moves shrink it as
                    // well.
                    if (headerView != null && headerView.getHeight() > 0 && headerView.getParent() != null
                            && !recyclerView.canScrollVertically(-1) && (pull > 0 || deltaY > 0)) {
                        // Half the finger's travel, so the header follows with some resistance.
                        setPull(Math.max(0, pull + deltaY / 2));
                        // Consuming the event keeps the list from scrolling while the header is
                        // pulled; at 0 the move goes on to the list. Example: from a pull of 40, a
                        // 30 px move down gives 40 + 15 = 55, and a 100 px move up gives max(0, 40
                        // - 50) = 0.
                        return pull > 0;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Reset here so that the next gesture starts fresh, even if its DOWN goes to a
                    // child.
                    lastY = -1;
                    if (pull > 0) {
                        // Animates from the current pull down to 0 over 200 ms, and each frame
                        // comes back through onAnimationUpdate.
                        ValueAnimator back = ValueAnimator.ofFloat(pull, 0);
                        back.setDuration(200);
                        back.addUpdateListener(this);
                        back.start();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Frames that arrive after the header has been detached are skipped, because setPull
            // needs its parent row.
            if (headerView != null && headerView.getParent() != null) {
                setPull((Float) animation.getAnimatedValue());
            }
        }
    }
}
