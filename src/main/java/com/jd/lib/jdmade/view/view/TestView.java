/*
 * Builds a layout that, once initView runs, holds a single launcher-icon image and hands clicks on
 * itself to a TestViewClickListener built from this view.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.core.view.BindableView;

public class TestView extends LinearLayout implements BindableView {

    public TestView(Context context) {
        super(context);
    }

    public TestView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void initView() {
        SimpleDraweeView draweeView = new SimpleDraweeView(getContext());
        draweeView.setImageResource(R.drawable.ic_launcher);
        // The image fills the layout's width, and its height follows the drawable's content.
        addView(draweeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The listener is set on the layout itself rather than on the image.
        setOnClickListener(new TestViewClickListener(this));
    }

    @Override
    public final void bindData(@NonNull Object o) {
    }
}
