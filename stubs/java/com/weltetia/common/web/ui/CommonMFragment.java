// Stand-in for the host framework's H5 tab fragment: shows a WebView loading the "url" argument.
package com.weltetia.common.web.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.weltetia.cleanmvp.ui.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonMFragment extends BaseFragment {

    /**
     * Every url loaded by a CommonMFragment, in load order.
     */
    public static final List<String> LOADED = Collections.synchronizedList(new ArrayList<String>());

    private JDWebView jdWebView;

    public CommonMFragment() {
    }

    @Override
    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        jdWebView = new JDWebView(inflater.getContext());
        Bundle arguments = getArguments();
        String url = arguments == null ? null : arguments.getString("url");
        if (!TextUtils.isEmpty(url)) {
            LOADED.add(url);
            jdWebView.getWebView().loadUrl(url);
        }
        return jdWebView;
    }

    public JDWebView getJdWebView() {
        return jdWebView;
    }
}
