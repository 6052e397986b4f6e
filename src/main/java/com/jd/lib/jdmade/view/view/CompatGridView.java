/*
 * A GridView whose height is measured with an AT_MOST spec of Integer.MAX_VALUE >> 2, so it sizes
 * itself to all its rows instead of scrolling, and can therefore sit inside another scrolling
 * container.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CompatGridView extends GridView {
	public CompatGridView(Context context) {
		super(context);
	}

	public CompatGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompatGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The shift keeps the size within the 30 bits a MeasureSpec reserves for size.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
