// Stand-in for the host framework's no-op XView callback base.
package com.weltetia.common.XView;

public class XViewCallBackAdapter implements XViewCallBack {

    @Override
    public void onXViewDisplayed() {
    }

    @Override
    public void onXVivewClosed() {
    }

    @Override
    public void onXViewReady() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(int errorCode) {
    }
}
