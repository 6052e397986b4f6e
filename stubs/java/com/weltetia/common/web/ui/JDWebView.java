// Stand-in for the host framework's web container: a FrameLayout holding one X5WebView.
package com.weltetia.common.web.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class JDWebView extends FrameLayout {
    private final X5WebView webView;

    public JDWebView(Context context) {
        super(context);
        webView = new X5WebView(context);
        addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public X5WebView getWebView() {
        return webView;
    }
}
