/*
 * Receives the ranking request's outcome from HttpGroup and hands a Runnable to the fragment's
 * post. Parsed JSON goes to RankingDataTask and an error goes to RankingErrorTask; start and
 * progress are ignored.
 */
package com.jd.lib.jdmade.view.fragment;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class RankingDataListener implements HttpGroup.OnAllListener {
    final RankingFragment fragment;

    RankingDataListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // If this object is null, RankingDataTask treats it as an error.
        final JDJSONObject json = httpResponse.getFastJsonObject();
        fragment.post(new RankingDataTask(this, json));
    }

    @Override
    public void onError(HttpError error) {
        fragment.post(new RankingErrorTask(this));
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress, int total) {

    }
}
