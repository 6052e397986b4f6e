/*
 * Horizontal scroller without a scrollbar that, once parentView is set, tells that parent whether
 * it may intercept touches, so horizontal drags can reach this view.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * Mobile Channel TAB View
 */
public class JDMadeTab extends HorizontalScrollView {
    
	private static String TAG = "mobile_channel_tab_tag";
	
	private ViewGroup parentView;
	
	private int padding = DPIUtil.getWidthByDesignValue720(18);

	public JDMadeTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setDrawingCacheEnabled(false);
		setAnimationCacheEnabled(false);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// DOWN claims the gesture from the parent, UP and CANCEL release it, and other actions
		// claim it again; the result of super is returned either way, so this view's own scrolling
		// is unchanged.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (parentView != null) {
				parentView.requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (parentView != null) {
				boolean hasScrolledMyself = false;
				if ((parentView != null)
						&& (parentView instanceof ScrollView)) {
					ScrollView sv = (ScrollView) parentView;
					int aTop = sv.getScrollY();
					// The parent keeps the claim only if it is a ScrollView scrolled to or past
					// this tab's top inside it; for example, with tab top 20 in a container at
					// 100, a MOVE releases unless scrollY is at least 120.
					if (aTop >= getTop() + ((View) this.getParent()).getTop()) {
						hasScrolledMyself = true;
					}
				}
				if (!hasScrolledMyself) {
					parentView.requestDisallowInterceptTouchEvent(false);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (parentView != null) {
				parentView.requestDisallowInterceptTouchEvent(false);
			}
			break;
		default:
			if (parentView != null) {
				parentView.requestDisallowInterceptTouchEvent(true);
			}
			break;

		}

		return super.onInterceptTouchEvent(ev);
	}

}
