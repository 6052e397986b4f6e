// Stand-in for the pull-to-refresh library's RecyclerView container.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context);
    }

    /**
     * The list is at its top, and a pull may start, when its first row is adapter position 0 and
     * that row's top is not above the list's top.
     */
    @Override
    public boolean canChildScrollUp() {
        RecyclerView list = getRefreshableView();
        View first = list.getChildAt(0);
        return first != null && (list.getChildAdapterPosition(first) != 0 || first.getTop() < 0);
    }
}
