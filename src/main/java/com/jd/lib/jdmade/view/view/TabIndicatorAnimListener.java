/*
 * Resizes the tab indicator as its slide animation starts, making it 4px narrower than the target
 * tab. That leaves 2px on each side, matching the +2 offset of the slide. The other animation
 * callbacks do nothing.
 */
package com.jd.lib.jdmade.view.view;

import android.animation.Animator;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Tab的Indicator Animation的监听器
 */
final class TabIndicatorAnimListener implements Animator.AnimatorListener {
    final TabClickListener owner;
    final TextView tab;

    TabIndicatorAnimListener(TabClickListener param, TextView tab) {
        this.owner = param;
        this.tab = tab;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) owner.tabView.indicator.getLayoutParams();
        //滑动开始的时候改变indicator的宽度
        if (layoutParams != null) {
            // A tab measured at 120px gives an indicator 116px wide. The tab must already have
            // been measured.
            layoutParams.width = tab.getMeasuredWidth() - 4;
            owner.tabView.indicator.setLayoutParams(layoutParams);
        }
    }


    @Override
    public final void onAnimationEnd(Animator animator) {

    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }
}
