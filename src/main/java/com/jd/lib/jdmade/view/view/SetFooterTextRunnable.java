/*
 * Wraps one footer text change in a Runnable that holds the footer and the text to show. Running
 * it sets that text and does nothing else.
 */
package com.jd.lib.jdmade.view.view;

/**
 * 修改底部文案 Runnable
 */
final class SetFooterTextRunnable implements Runnable {

    /**
     * footer view的引用
     */
    final JDMadeFooterView footerView;
    /**
     * 文案
     */
    final String text;


    SetFooterTextRunnable(JDMadeFooterView view, String text) {
        this.footerView = view;
        this.text = text;
    }

    @Override
    public final void run() {

        footerView.footerText.setText(text);

    }

}
