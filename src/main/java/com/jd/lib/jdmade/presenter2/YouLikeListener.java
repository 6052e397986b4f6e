/*
 * Passes the callbacks of one you-like page request to the floor view and keeps that page number
 * for the success runnable. Start hides loading, a parsed body goes to YouLikeSuccessRunnable, a
 * missing body to YouLikeFailRunnable, and an error to YouLikeErrorRunnable, so empty and failed
 * results show different states.
 */
package com.jd.lib.jdmade.presenter2;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class YouLikeListener implements HttpGroup.OnAllListener {
    final HomePresenter presenter;
    final BaseFragment fragment;
    final int page;

    YouLikeListener(HomePresenter presenter, BaseFragment fragment, int page) {
        this.presenter = presenter;
        this.fragment = fragment;
        this.page = page;
    }
    public final void onStart() {
        this.fragment.post(new YouLikeStartRunnable(this));
    }

    public final void onEnd(HttpResponse response) {
        if(response != null && response.getFastJsonObject() != null) {
            JDJSONObject json = response.getFastJsonObject();
            // Success is posted through the fragment's activity; the other runnables are posted
            // through the fragment itself.
            this.fragment.thisActivity.post(new YouLikeSuccessRunnable(this, json));
        } else {
            this.fragment.post(new YouLikeFailRunnable(this));
        }

    }

    public final void onError(HttpError error) {
        this.fragment.post(new YouLikeErrorRunnable(this));
    }

    public final void onProgress(int progress, int max) {
    }
}
