/*
 * Turns vertical drags on a list into a pull-up gesture on a footer view. MOVE events convert
 * finger travel into pullDistance, which is damped and capped, grow the footer's blank padding,
 * and switch the prompt text when the footer's minHeight is crossed in either direction. Any other
 * action ends the gesture: if the last item is visible and the pull reached minHeight, the footer
 * loads the next page; otherwise it shrinks back. Nothing runs unless loadMoreEnabled is set, and
 * onTouch always returns false, so the list still receives and handles every event.
 */
package com.jd.lib.jdmade.view.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import com.jd.lib.jdmade.R;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 触摸拉动事件处理类
 */
final class FooterTouchListener implements View.OnTouchListener {

    /**
     * 触摸事件处理需要的参数
     */
    float lastY;
    float downY;
    /**
     * 拉动距离
     */
    float pullDistance;
    /**
     * 加载下一页状态
     */
    private boolean loadPending;
    /**
     * 最大拉动距离
     */
    private final int triggerDistance;
    /**
     * footer view的引用
     */
    final JDMadeFooterView footerView;
    /**
     * 是否允许加载下一页
     */
    final boolean loadMoreEnabled;

    FooterTouchListener(JDMadeFooterView view, boolean loadMoreEnabled) {
        this.footerView = view;
        this.loadMoreEnabled = loadMoreEnabled;
        // 150dp converted to pixels; pullDistance is clamped to this value.
        this.triggerDistance = DPIUtil.dip2px(150);
        //默认为false
        this.loadPending = false;
        // Unset until the first event, so a first gesture whose DOWN went to a child starts from zero delta.
        this.lastY = -1;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (loadMoreEnabled) {
            if (lastY == -1) {
                lastY = event.getRawY();
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getRawY();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // getRawY 获取触摸点的y坐标 event.getY() 获取的是视图坐标
                    final float deltaY = event.getRawY() - lastY;
                    lastY = event.getRawY();
                    // The pull only grows while the footer is in normal state and either the
                    // list's end is showing or a pull is already under way (above 1, the reset
                    // value). Upward travel is damped by 1.5: a move of deltaY -30 adds 20 to
                    // pullDistance.
                    if (footerView.normalState && (isLastItemVisible() || pullDistance > 1)) {
                        // 拉动的时候是反拉，取算术负数
                        pullDistance += -deltaY / 1.5f;
                        //限制最大拉动距离
                        if (pullDistance > triggerDistance) {
                            pullDistance = triggerDistance;
                        }
                        //基于blank 调整底部高度
                        footerView.updateBlankPadding(pullDistance > triggerDistance ? triggerDistance : (int) pullDistance);
                        // loadPending stops the text from being reposted on every MOVE. It flips
                        // only when pullDistance crosses minHeight, in either direction.
                        if (pullDistance >= footerView.minHeight && !loadPending) {
                            loadPending = true;
                            footerView.postText(footerView.getResources().getString(R.string.jdmade_up_to_next));
                            //减小
                        } else if (pullDistance < footerView.minHeight && loadPending) {
                            loadPending = false;
                            footerView.postText(footerView.getResources().getString(R.string.jdmade_keep_pull));
                        }
                    }

                    break;
                default:
                    // Cleared so the next gesture reseeds lastY from its first event.
                    lastY = -1;
                    if (footerView.normalState) {
                        if (isLastItemVisible()) {
                            // Besides reaching minHeight, the footer must have actually grown
                            // beyond 1px before a page load is triggered.
                            if (pullDistance >= footerView.minHeight && footerView.getHeight() > 1) {
                                footerView.loadNextPage();
                            } else {
                                footerView.adjustHeight();
                            }
                        } else {
                            //排除拉动过程中，页面又返回到顶部的情况
                            footerView.adjustHeight();
                        }
                    }
                    // Reset to 1, not 0, so the > 1 test on MOVE treats the next gesture as not
                    // yet pulling.
                    pullDistance = 1;
            }
        }
        return false;
    }

    /**
     * 判断列表最后一项是否展示
     *
     * @return 是否展示最后一项
     */
    private boolean isLastItemVisible() {
        boolean result = false;
        if (footerView.recyclerView.getAdapter() != null) {
            // 列表最后一项的索引
            final int lastItemPosition = footerView.recyclerView.getAdapter().getItemCount() - 1;
            // 列表当前可见的最大项索引
            if (Math.abs(((LinearLayoutManager) footerView.recyclerView.getLayoutManager()).findLastVisibleItemPosition() - lastItemPosition) <= 0) {
                result = true;
            }
        }
        return result;
    }
}
