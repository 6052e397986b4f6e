/*
 * Keeps TabFragment.xViewReady in step with the XView callbacks. Ready sets it true, while
 * displayed and error clear it, so the next click or showFloat opens a fresh XView instead of
 * redisplaying the old one.
 */
package com.jd.lib.jdmade.view.fragment;

import com.weltetia.common.XView.XViewCallBackAdapter;

final class FloatXViewCallback extends XViewCallBackAdapter {
    final TabFragment fragment;

    FloatXViewCallback(TabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onXViewDisplayed() {
        fragment.xViewReady = false;
    }

    @Override
    public void onXVivewClosed() {
    }

    @Override
    public void onXViewReady() {
        fragment.xViewReady = true;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int errorCode) {
        fragment.xViewReady = false;
    }
}
