package com.jd.lib.jdmade.view.callback;

/**
 * Implementers are notified when a page is selected.
 */
public interface OnPageSelectedListener {
    /**
     * This method will be invoked when a page is selected.
     *
     * @param position The position of the new selected page.
     */
    void onPageSelected(int position);
}
