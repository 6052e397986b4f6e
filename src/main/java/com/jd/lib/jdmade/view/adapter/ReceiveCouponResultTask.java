/*
 * Applies a coupon claim response on the main thread. It shows the server's desc text as a toast,
 * logs the result code with the coupon's batchId, and can change the tapped coupon's status so
 * that its cell rebinds. A missing body, a missing result object or a null parse result ends the
 * task silently.
 */
package com.jd.lib.jdmade.view.adapter;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdmade.model.entity.ReceiveCouponResult;
import com.weltetia.common.R;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

final class ReceiveCouponResultTask
        implements Runnable {
    final ReceiveCouponCallback callback;
    final JDJSONObject response;

    ReceiveCouponResultTask(ReceiveCouponCallback callback, JDJSONObject response) {
        this.callback = callback;
        this.response = response;
    }

    public final void run() {
        if (this.response == null)
            return;
        JDJSONObject resultJson = this.response.getJSONObject("result");
        if (resultJson == null)
            return;
        // The result object is serialized again and parsed into ReceiveCouponResult so its fields
        // can be read.
        ReceiveCouponResult result = JDJSON.parseObject(resultJson.toJSONString(), ReceiveCouponResult.class);
        if (result == null)
            return;
        if (!TextUtils.isEmpty(result.desc)) {
            ToastUtils.showToastInCenter(this.callback.adapter.context, R.drawable.jd_toast_exclamation, result.desc, 0);
        }
        // The position captured at tap time indexes the adapter's current coupons list.
        JDMtaUtils.onClickWithPageId(this.callback.adapter.context, "JZ_Main_CouponResult", "com.jd.lib.jdmade.view.activity.JDMadeActivity",
                (this.callback.adapter.coupons.get(this.callback.position)).batchId + "_" + result.optCode, "JZ_Main");
        // optCode 9000 sets couponStatus 2, which rebinds the cell grey with the picked overlay.
        // 9001 changes no status. 9002 sets status 0 when processStatus is 17, status 2 when it is
        // 14 or 15, and otherwise leaves it.
        if ("9000".equals(result.optCode)) {
            (this.callback.adapter.coupons.get(this.callback.position)).couponStatus = 2;
            this.callback.adapter.notifyItemChanged(this.callback.position);
        } else if ("9001".equals(result.optCode)) {
            if (TextUtils.isEmpty(result.url))
                return;
            if ("realName".equals(result.qType)) {
            }
        } else if ("9002".equals(result.optCode)) {
            if ("17".equals(result.processStatus)) {
                (this.callback.adapter.coupons.get(this.callback.position)).couponStatus = 0;
                this.callback.adapter.notifyItemChanged(this.callback.position);
            } else {
                if (!"14".equals(result.processStatus) && !"15".equals(result.processStatus))
                    return;
                (this.callback.adapter.coupons.get(this.callback.position)).couponStatus = 2;
                this.callback.adapter.notifyItemChanged(this.callback.position);
            }
        }
    }
}
