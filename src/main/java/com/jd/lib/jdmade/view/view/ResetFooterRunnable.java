/*
 * Returns the footer to rest. It clears the blank view's padding when the footer is in normal
 * state, and always restores the default prompt text.
 */
package com.jd.lib.jdmade.view.view;

import com.jd.lib.jdmade.R;

/**
 * 重置footer Runnable
 */
final class ResetFooterRunnable implements Runnable {

    /**
     * footer view的引用
     */
    final JDMadeFooterView footerView;


    ResetFooterRunnable(JDMadeFooterView view) {
        this.footerView = view;
    }

    @Override
    public final void run() {
        if (footerView.normalState) {
            //还原空白大小
            footerView.blankView.setPadding(0, 0, 0, 0);
        }
        //还原提示文字
        footerView.footerText.setText(footerView.getResources().getString(R.string.jdmade_now_to_next));
    }

}
