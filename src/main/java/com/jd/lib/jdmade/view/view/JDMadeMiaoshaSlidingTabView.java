/*
 * Draws a row of text tabs with an underline indicator inside a FrameLayout. setTabs rebuilds
 * everything from a list of labels: entries equal to "/" become grey, padded, unclickable
 * separators, and all other labels become clickable tabs. The selection index picks child 0 for
 * index 0 and child 2 otherwise, so the expected list has the shape tab, "/", tab. The indicator
 * is sized from the chosen tab's measured width and then positioned by a posted
 * IndicatorOffsetRunnable; setListener only stores the listener.
 */
package com.jd.lib.jdmade.view.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.jdmade.view.callback.OnPageSelectedListener;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

import java.util.List;

/**
 * 秒杀tab
 */
public class JDMadeMiaoshaSlidingTabView extends FrameLayout {
    LinearLayout tabContainer;
    OnPageSelectedListener listener;
    int selectedIndex = 0;
    String selectedColor = "#C45654";
    String normalColor = "#333333";
    private String highlightColor = "#C45654";
    private String separatorColor = "#999999";
    /**
     * Field initializers run after the FrameLayout constructor returns, so getContext() is already
     * valid here.
     */
    View indicator = new View(getContext());
    public JDMadeMiaoshaSlidingTabView(Context context) {
        this(context, null);
    }

    public JDMadeMiaoshaSlidingTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDMadeMiaoshaSlidingTabView(Context context, @Nullable AttributeSet attrs, int i) {
        super(context, attrs, i);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The container's params are prepared once, but it is only attached inside setTabs.
        LayoutParams liP = new LayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        liP.gravity = Gravity.BOTTOM;
        liP.bottomMargin = DPIUtil.getWidthByDesignValue750(3);
        tabContainer.setLayoutParams(liP);
        indicator.setBackgroundColor(Color.parseColor(highlightColor));
    }

    public final void setListener(OnPageSelectedListener listener) {
        this.listener = listener;
    }

    public final void setTabs(List<String> tabs, int index) {
        // Clearing this view as well drops the previous indicator, so repeated setTabs calls do
        // not stack indicators or containers.
        tabContainer.removeAllViews();
        this.removeAllViews();
        this.addView(tabContainer);
        // One derived gap serves as the bottom padding of every label and the indicator's bottom
        // margin, so the underline lines up with the text bottoms.
        int margin = DPIUtil.dip2px(48.5f) - DPIUtil.dip2px(20) - DPIUtil.getWidthByDesignValue750(49);
        if (tabs.size() == 0) {
            return;
        } else {
            TextView textView;


            for (int i = 0; i < tabs.size(); i++) {
                String name = tabs.get(i);
                // An empty label stops the build: labels added so far stay, but no indicator is
                // added.
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                textView = new TextView(getContext());
                LinearLayout.LayoutParams laP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DPIUtil.getWidthByDesignValue750(55));
                textView.setGravity(Gravity.BOTTOM);
                textView.setLayoutParams(laP);
                if ("/".equals(name)) {
                    textView.setPadding(DPIUtil.getWidthByDesignValue750(15), 0, DPIUtil.getWidthByDesignValue750(15), margin);
                    textView.setTextColor(Color.parseColor(separatorColor));
                } else {
                    textView.setPadding(0, 0, 0, margin);
                    textView.setOnClickListener(new TabClickListener(this));
                    // Only children 0 and 2 can show the selected colour; for example, index 1
                    // with labels A, "/", B colours B and leaves A normal.
                    if ((index == 0 && i == 0) || (index == 1 && i == 2)) {
                        textView.setTextColor(Color.parseColor(selectedColor));
                    } else {
                        textView.setTextColor(Color.parseColor(normalColor));
                    }
                }
                textView.setText(name);
                textView.setSingleLine();
                textView.setTextSize(13f);
                FontsUtil.changeTextFont(textView);
                // The tag is the position in the full list, separators included, so the second
                // real tab carries tag 2.
                textView.setTag(i);
                // An unspecified measure gives the label a measured width before layout, which the
                // indicator width below depends on.
                textView.measure(0, 0);
                tabContainer.addView(textView);
            }
            //设置初始indicator位置
            TextView tabview = (TextView) tabContainer.getChildAt(index == 0 ? 0 : 2);
            // With index 1 and fewer than three entries there is no tab to mark: no indicator.
            if (tabview == null) {
                return;
            }
            // The indicator params are null on the first call and reused afterwards, so only
            // width, gravity and margin are refreshed.
            LayoutParams layoutParams = (LayoutParams) indicator.getLayoutParams();

            // Posting defers the offset until after the views just added have been laid out.
            this.post(new IndicatorOffsetRunnable(this, tabview));
            if (layoutParams == null) {
                layoutParams = new LayoutParams(tabview.getMeasuredWidth(), DPIUtil.getWidthByDesignValue750(4));
            }
            // The underline is 4px narrower than the chosen label.
            layoutParams.width =tabview.getMeasuredWidth() - 4;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.bottomMargin = margin;

            indicator.setLayoutParams(layoutParams);
            this.addView(indicator);
        }
    }
}
