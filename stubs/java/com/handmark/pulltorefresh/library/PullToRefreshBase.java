// Stand-in for the pull-to-refresh library's base container, built on the support SwipeRefreshLayout.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pull-down-to-refresh container around one refreshable view T. A pull calls the listener set by
 * setOnRefreshListener; setRefreshing() only shows the spinner; onRefreshComplete() hides it.
 */
public abstract class PullToRefreshBase<T extends View> extends SwipeRefreshLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private OnRefreshListener<T> onRefreshListener;

    /**
     * Only this two-argument constructor exists and the pull is always downward, unlike the
     * library's class, which also has constructors taking a Context alone or a Mode and supports
     * pulls from either end.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        super.setOnRefreshListener(new PullListener(this));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public final void onRefreshComplete() {
        setRefreshing(false);
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    private static final class PullListener implements SwipeRefreshLayout.OnRefreshListener {
        private final PullToRefreshBase<?> owner;

        PullListener(PullToRefreshBase<?> owner) {
            this.owner = owner;
        }

        @Override
        public void onRefresh() {
            owner.callRefreshListener();
        }
    }

    final void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }
}
