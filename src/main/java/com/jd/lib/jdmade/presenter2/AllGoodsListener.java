/*
 * Passes the network callbacks of the all-goods request to the view. Each callback wraps its
 * outcome in a runnable and posts it through the activity, and each runnable reads the presenter's
 * current UI before touching it. Start hides the loading indicator, a parsed body goes to
 * AllGoodsSuccessRunnable, and failures go to AllGoodsErrorRunnable.
 */
package com.jd.lib.jdmade.presenter2;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.jd.lib.jdmade.view.TitleSkuView;

final class AllGoodsListener implements HttpGroup.OnAllListener {
    final AllGoodsPresenter presenter;
    final BaseActivity activity;

    AllGoodsListener(AllGoodsPresenter presenter, BaseActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    public final void onStart() {
        this.activity.post(new AllGoodsStartRunnable(this));
    }

    public final void onEnd(HttpResponse response) {
        // A missing response or unparsed body counts as empty, posted like an error while a UI is
        // attached.
        if(response != null && response.getFastJsonObject() != null) {
            JDJSONObject json = response.getFastJsonObject();
            this.activity.post(new AllGoodsSuccessRunnable(this, json));
        } else {
            if(this.presenter.getUI() != null) {
                this.activity.post(new AllGoodsErrorRunnable(this));
            }
        }

    }

    /**
     * Posts without checking for a view; the runnable itself skips the call when no UI is
     * attached.
     */
    public final void onError(HttpError error) {
        this.activity.post(new AllGoodsErrorRunnable(this));
    }

    public final void onProgress(int progress, int max) {
    }
}
