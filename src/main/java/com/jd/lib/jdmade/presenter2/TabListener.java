/*
 * Receives the jzTab outcome and does no work itself; it only posts Runnables to the activity.
 * TabParseTask and TabErrorTask both reach the presenter through this listener's presenter field.
 */
package com.jd.lib.jdmade.presenter2;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * Handles the jzTab response. Parsing, errors and a null response or missing JSON body are
 * posted to the activity.
 */
final class TabListener implements HttpGroup.OnAllListener {
    final TabPresenter presenter;
    final BaseActivity activity;

    TabListener(TabPresenter presenter, BaseActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    /**
     * The null check comes first because getFastJsonObject would otherwise be called on null.
     */
    public void onEnd(HttpResponse httpResponse) {
        if (httpResponse == null) {
            activity.post(new TabErrorTask(this));
            return;
        }

        JDJSONObject fastJsonObject = httpResponse.getFastJsonObject();
        if (fastJsonObject != null) {
            activity.post(new TabParseTask(this, fastJsonObject));
        } else {
            activity.post(new TabErrorTask(this));
        }
    }

    /**
     * Network errors end the same way as a missing body: the empty state.
     */
    public void onError(HttpError httpError) {
        activity.post(new TabErrorTask(this));
    }

    /**
     * Progress and start are ignored. Only the end and error callbacks change the page.
     */
    public void onProgress(int progress, int max) {
    }

    public void onStart() {

    }
}
