/*
 * Receives the outcome of a claim request made by CouponListAdapter.receiveCoupon. Both end and
 * error clear the adapter's isReceiving flag so new claims are accepted again. On end, the parsed
 * JSON is handed to ReceiveCouponResultTask on the main looper, because that task shows toasts and
 * notifies the adapter.
 */
package com.jd.lib.jdmade.view.adapter;

import android.os.Handler;
import android.os.Looper;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class ReceiveCouponCallback implements HttpGroup.OnAllListener {
    final CouponListAdapter adapter;
    final int position;

    ReceiveCouponCallback(CouponListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onEnd(HttpResponse response) {
        this.adapter.isReceiving = false;
        JDJSONObject json = response.getFastJsonObject();
        new Handler(Looper.getMainLooper()).post(new ReceiveCouponResultTask(this, json));
    }

    public final void onError(HttpError error) {
        this.adapter.isReceiving = false;
    }

    public final void onStart() {
    }

    public final void onProgress(int progress, int max) {
    }
}
