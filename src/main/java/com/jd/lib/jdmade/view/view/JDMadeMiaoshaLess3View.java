/*
 * Horizontal LinearLayout that keeps its creating context; every constructor chains to the
 * three-argument one, so orientation is set whichever is used.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class JDMadeMiaoshaLess3View extends LinearLayout {
    Context context;
    public JDMadeMiaoshaLess3View(Context context) {
        this(context, null);
    }

    public JDMadeMiaoshaLess3View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDMadeMiaoshaLess3View(Context context, @Nullable AttributeSet attrs, int i) {
        super(context, attrs, i);
        this.context = context;
        setOrientation(HORIZONTAL);
    }
}
