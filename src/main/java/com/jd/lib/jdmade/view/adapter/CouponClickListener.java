/*
 * Handles a tap on one coupon cell. A coupon with couponStatus 1 starts a claim, status 2 shows an
 * already-claimed toast, and any other status does nothing. A claim goes through the adapter's
 * receiveCoupon and sets the adapter's shared isReceiving flag, so taps that come before the
 * response only show a please-wait toast. A user who is not logged in is passed to the login
 * helper instead, together with a task that posts a floor-refresh event.
 */
package com.jd.lib.jdmade.view.adapter;

import android.view.View;

import com.jd.lib.jdmade.model.entity.CouponEntity;
import com.weltetia.common.R;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

final class CouponClickListener implements View.OnClickListener {
    final CouponEntity coupon;
    final int position;
    final CouponListAdapter adapter;

    CouponClickListener(CouponListAdapter adapter, CouponEntity coupon, int position) {
        this.adapter = adapter;
        this.coupon = coupon;
        this.position = position;
    }

    public final void onClick(View view) {
        if (this.coupon.couponStatus == 1) {
            // ReceiveCouponCallback clears isReceiving on both end and error, so this toast only
            // shows while a claim request is outstanding.
            if (this.adapter.isReceiving) {
                ToastUtils.showToastInCenter(this.adapter.context, R.drawable.jd_toast_exclamation, "优惠券还在路上，请稍后", 0);
            } else {
                JDMtaUtils.onClickWithPageId(this.adapter.context, "JZ_Main_Coupon", "com.jd.lib.jdmade.view.activity.JDMadeActivity",
                        this.coupon.batchId + "_" + this.position, "JZ_Main");
                RefreshFloorTask refreshFloorTask = new RefreshFloorTask(this);
                if (LoginUserBase.hasLogin()) {
                    this.adapter.isReceiving = true;
                    this.adapter.receiveCoupon(this.position, this.coupon.ruleId, this.coupon.ruleKey);
                } else {
                    // No claim is sent on this path; the login helper gets the refresh task and
                    // the activity, so the context must be an IMyActivity or the cast throws.
                    LoginUserHelper.getInstance().executeLoginRunnable((IMyActivity) this.adapter.context, refreshFloorTask);
                }
            }
        } else if (this.coupon.couponStatus == 2) {
            ToastUtils.showToastInCenter(this.adapter.context, R.drawable.jd_toast_exclamation, "抱歉，您已领取", 0);
        }
    }
}
