/*
 * Horizontal LinearLayout that keeps its context; the two-argument constructor chains to the
 * three-argument one with a zero style attribute, so both set the orientation.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class JDMadePreferredView extends LinearLayout {
    Context context;

    public JDMadePreferredView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDMadePreferredView(Context context, @Nullable AttributeSet attrs, int i) {
        super(context, attrs, i);
        this.context = context;
        setOrientation(HORIZONTAL);
    }
}
