/*
 * Asks the page to move to the next tab by posting an event chosen from the footer's tag, then
 * collapses the footer spacing. A tag it does not recognise posts nothing, but the footer still
 * collapses.
 */
package com.jd.lib.jdmade.view.view;

import com.jd.lib.jdmade.model.entity.JDMadeEvent;

import de.greenrobot.event.EventBus;

/**
 * 切换Tab的Runnable
 */
final class TabSwitchRunnable implements Runnable {

    /**
     * footer view的引用
     */
    final JDMadeFooterView footerView;


    TabSwitchRunnable(JDMadeFooterView view) {
        this.footerView = view;
    }

    @Override
    public final void run() {
        //切换item
        switch (footerView.footerTag) {
            case "JDMADE_HOME":
                EventBus.getDefault().post(new JDMadeEvent("JDMADE_TONEXTTAB"));
                break;
            case "JDMADE_POPULARITYRANKING":
                EventBus.getDefault().post(new JDMadeEvent("JDMADE_RANKING_TONEXTTAB"));
                break;
            default:
                break;
        }
        //去掉所有间距
        footerView.adjustHeight();
    }


}
