/*
 * Passes the callbacks of the theme request to the life view by posting runnables through the
 * activity. A parsed body goes to ThemeSuccessRunnable; an error or a missing body goes to
 * ThemeErrorRunnable. Start and progress are ignored, so no loading indicator is changed here.
 */
package com.jd.lib.jdmade.presenter2;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.jd.lib.jdmade.view.LifeView;

final class ThemeListener implements HttpGroup.OnAllListener {
    final ThemePresenter presenter;
    final BaseActivity activity;

    ThemeListener(ThemePresenter presenter, BaseActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    public final void onStart() {
    }

    public final void onEnd(HttpResponse response) {
        // A missing response or body means empty, posted to the activity like success and error.
        if(response != null && response.getFastJsonObject() != null) {
            JDJSONObject json = response.getFastJsonObject();
            this.activity.post(new ThemeSuccessRunnable(this, json));
        } else {
            if(this.presenter.getUI() != null) {
                this.activity.post(new ThemeErrorRunnable(this));
            }
        }

    }

    /**
     * Unlike the empty-body path, this posts without checking for a view; the runnable makes that
     * check.
     */
    public final void onError(HttpError error) {
        this.activity.post(new ThemeErrorRunnable(this));
    }

    public final void onProgress(int progress, int max) {
    }
}
