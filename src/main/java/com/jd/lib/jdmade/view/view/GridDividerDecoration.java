/*
 * RecyclerView decoration that draws two divider drawables beside every attached child and
 * reserves space for them. onDraw paints a horizontal divider under each child and a vertical one
 * to its right, whatever its position. getItemOffsets works out from the position whether an item
 * is in the last row or the last column, for GridLayoutManager and StaggeredGridLayoutManager, and
 * leaves out the bottom gap or the right gap to match.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.jd.lib.jdmade.R;

public final class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable verticalDivider;
    private Drawable horizontalDivider;

    /**
     * Every gap and draw size comes from the intrinsic width and height of these two drawables.
     */
    public GridDividerDecoration(Context context) {
        TypedArray arr = context.obtainStyledAttributes(ATTRS);
        verticalDivider = context.getResources().getDrawable(R.drawable.custom_feeds_divider_vertical);
        horizontalDivider = context.getResources().getDrawable(R.drawable.custom_feeds_divider_horizontal);
        arr.recycle();
    }

    /**
     * Runs before the item views draw, as onDraw rather than onDrawOver.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // Extends right by the vertical divider's width so the horizontal line also fills the
            // corner under the vertical divider.
            final int right = child.getRight() + params.rightMargin + horizontalDivider.getIntrinsicWidth();
            // Starts right under the child's bottom margin, inside the bottom gap that
            // getItemOffsets reserves.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + horizontalDivider.getIntrinsicHeight();
            horizontalDivider.setBounds(left, top, right, bottom);
            horizontalDivider.draw(c);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Covers the child's height with its top and bottom margins and starts just past its
            // right margin.
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + verticalDivider.getIntrinsicWidth();
            verticalDivider.setBounds(left, top, right, bottom);
            verticalDivider.draw(c);
        }
    }

    /**
     * This is the position-based overload; RecyclerView's default for the View-based overload
     * calls it with the view's layout position.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // spanCount stays -1 for other managers, but it is only read further down under the same
        // instanceof checks that set it.
        int spanCount = -1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
        }


	    /*最后一行：position 不小于最后一行的首个位置 (itemCount - 1) / spanCount * spanCount。
           网格布局 position 从左到右排列，水平方向的瀑布流从上到下排列，所以两者的行列判断互换。*/


        //是否最后一行
        boolean isLastRaw = false;
        // itemCount counts every adapter item, not only attached children, so last-row tests work
        // by position.
        int itemCount = parent.getAdapter().getItemCount();
        manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // Example: with 10 items and spanCount 3, 9 / 3 * 3 = 9, so only position 9 counts
            // as the last row.
            // With 9 items, positions 6 to 8 do.
            isLastRaw = itemPosition >= (itemCount - 1) / spanCount * spanCount;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            if (((StaggeredGridLayoutManager) manager).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                // Vertical staggered grids fill rows left to right like GridLayoutManager, so the
                // same bound applies.
                isLastRaw = itemPosition >= (itemCount - 1) / spanCount * spanCount;
            } else {
                // With spanCount 3, positions 2, 5 and 8 pass this test.
                isLastRaw = (itemPosition + 1) % spanCount == 0;
            }
        }
        // Last-row items keep only the right gap, since no divider is needed below them.
        if (isLastRaw) {
            outRect.set(0, 0, verticalDivider.getIntrinsicWidth(), 0);
        } else {

            //是否最后一列
            boolean isLastRawInBottom = false;
            RecyclerView.LayoutManager layoutManager2 = parent.getLayoutManager();
            if (layoutManager2 instanceof GridLayoutManager) {
                // With spanCount 4, positions 3, 7 and 11 end a row.
                isLastRawInBottom = (itemPosition + 1) % spanCount == 0;
            } else if (layoutManager2 instanceof StaggeredGridLayoutManager) {
                if (((StaggeredGridLayoutManager) layoutManager2).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                    isLastRawInBottom = (itemPosition + 1) % spanCount == 0;
                } else {
                    // In horizontal staggered grids the last column holds the final positions,
                    // found with the same floor-division bound as the grid's last row.
                    isLastRawInBottom = itemPosition >= (itemCount - 1) / spanCount * spanCount;
                }
            }

            // An item in both the last row and the last column took the first branch, so it keeps
            // a right gap and drops the bottom one.
            if (isLastRawInBottom) {
                outRect.set(0, 0, 0, horizontalDivider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, verticalDivider.getIntrinsicWidth(), horizontalDivider.getIntrinsicHeight());
            }


        }
    }


}
