/*
 * Passes on the outcome of the home request. Completion and error both first broadcast a
 * refresh-complete event on the default EventBus, then post a runnable that updates the floor
 * view. onEnd hands the response over without checking it, so HomeSuccessRunnable decides between
 * showing floors and the empty state.
 */
package com.jd.lib.jdmade.presenter2;

import com.jd.lib.jdmade.model.entity.JDMadeEvent;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class HomeListener implements HttpGroup.OnAllListener {
    final HomePresenter presenter;
    final BaseFragment fragment;

    HomeListener(HomePresenter presenter, BaseFragment fragment) {
        this.presenter = presenter;
        this.fragment = fragment;
    }

    public final void onStart() {
    }

    public final void onEnd(HttpResponse response) {
        // tell listeners that the refresh has finished
        EventBus.getDefault().post(new JDMadeEvent("JDMADE_ONREFRESHCOMOLETE"));
        // Success is posted through the fragment's activity, while the error path posts through
        // the fragment itself.
        this.fragment.thisActivity.post(new HomeSuccessRunnable(this, response));
    }

    public final void onError(HttpError error) {
        // tell listeners that the refresh has finished
        EventBus.getDefault().post(new JDMadeEvent("JDMADE_ONREFRESHCOMOLETE"));
        this.fragment.post(new HomeErrorRunnable(this));
    }

    public final void onProgress(int progress, int max) {
    }
}
