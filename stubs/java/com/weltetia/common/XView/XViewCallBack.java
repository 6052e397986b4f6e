// Stand-in for the host framework's H5 overlay (XView) lifecycle callback.
package com.weltetia.common.XView;

public interface XViewCallBack {
    void onXViewDisplayed();

    void onXVivewClosed();

    void onXViewReady();

    void onStart();

    void onError(int errorCode);
}
