// Stand-in for the host framework's web view wrapper, over android.webkit.WebView.
package com.weltetia.common.web.ui;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public View getView() {
        return this;
    }
}
