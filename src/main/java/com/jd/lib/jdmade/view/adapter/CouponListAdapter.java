/*
 * Binds coupon entities into fixed-shape coupon cells and sends claim requests for them.
 * updateCoupons stops any pending request, replaces the list and refreshes everything.
 * onBindViewHolder sizes and paints every sub-view from the coupon's status and type, converting
 * design values with DPIUtil against a 750-wide design. CouponClickListener calls receiveCoupon on
 * tap, and the callback chain later changes the entity's couponStatus and calls notifyItemChanged.
 * The isReceiving flag, the coupons list and context are package-visible so those helper classes
 * can read and change them.
 */
package com.jd.lib.jdmade.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.jdmade.R;
import com.jd.lib.jdmade.helper.PriceUtils;
import com.jd.lib.jdmade.model.entity.CouponEntity;
import com.jd.lib.jdmade.view.view.CustomCouponTextView;
import com.jd.lib.jdmade.view.view.RotateTextView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.DecimalFormatUtils;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public final class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.CouponViewHolder> {
    /**
     * Set by CouponClickListener when a claim starts and cleared by ReceiveCouponCallback on end
     * or error; while it is true, taps on claimable coupons only show a toast.
     */
    boolean isReceiving;
    /**
     * Hex colours for the amount and condition text: couponPick when couponStatus is 1,
     * couponUnpick otherwise; couponUnpick also greys the limit text.
     */
    private String couponPick = "#C45555";
    private String couponUnpick = "#D7D6D6";
    /**
     * Owned by the adapter: updateCoupons adds the caller's entries to it, and
     * ReceiveCouponResultTask changes entries in place by position.
     */
    List<CouponEntity> coupons = new ArrayList<>();
    Context context;
    private LayoutInflater inflater;
    /**
     * Last claim request added to the activity's pool, kept so updateCoupons can stop it.
     */
    private HttpRequest request;

    public final void onBindViewHolder(CouponViewHolder couponViewHolder, int position) {
        int isBigCoupon;
        int isCouponReceived;
        int isCouponExpired;
        int isCouponClaimed;
        if (this.coupons == null || this.coupons.size() == 0) return;
        CouponEntity entity = this.coupons.get(position);
        // Left padding is 20 design units when there are more than two coupons; with one or two,
        // the first cell gets 20 and any later cell 30. For example, two coupons give 20 then 30.
        couponViewHolder.container.setPadding(DPIUtil.getWidthByDesignValue750(this.coupons.size() > 2 ? 20 : position == 0 ? 20 : 30), DPIUtil.getWidthByDesignValue750(20), 0, DPIUtil.getWidthByDesignValue750(12));
        // More than two coupons selects the narrower cell: the middle background is 157 wide
        // instead of 183, and the amount, rmb and limit offsets move left by 12 or 13 units.
        if (this.coupons.size() > 2) {
            isBigCoupon = 1;
        } else {
            isBigCoupon = 0;
        }
        if (entity.couponStatus == 1) {
            isCouponReceived = 1;
        } else {
            isCouponReceived = 0;
        }
        if (entity.couponStatus == 2) {
            isCouponExpired = 1;
        } else {
            isCouponExpired = 0;
        }
        // couponType 0 drops the quota from the condition text and uses the no_condition icon at
        // 20x62 instead of 19x106.
        if (entity.couponType == 0) {
            isCouponClaimed = 1;
        } else {
            isCouponClaimed = 0;
        }
        // applyLayout takes width, height, left, top and right margin in 750-design units plus a
        // drawable id. A zero size or drawable leaves that value unchanged, while margins are set
        // even when zero.
        applyLayout(couponViewHolder.middleBackground, isBigCoupon != 0 ? 157 : 183, 138, 0, 0, 0, isCouponReceived != 0 ? R.drawable.coupon_bg_red_middle : R.drawable.coupon_bg_gray_middle);
        applyLayout(couponViewHolder.rmbIcon, 13, 16, isBigCoupon != 0 ? 61 : 74, 38, 0, isCouponReceived != 0 ? R.drawable.rmb_red : R.drawable.rmb_gray);
        applyLayout(couponViewHolder.couponText, 0, 0, isBigCoupon != 0 ? 76 : 88, 37, 0, 0);
        applyLayout(couponViewHolder.categoryLimitText, 0, 0, isBigCoupon != 0 ? 50 : 62, 95, 0, 0);
        applyLayout(couponViewHolder.leftBackground, 42, 138, 0, 0, 0, isCouponReceived != 0 ? R.drawable.coupon_bg_red_left : R.drawable.coupon_bg_gray_left);
        applyLayout(couponViewHolder.rightBackground, 115, 138, 0, 0, 0, isCouponReceived != 0 ? R.drawable.coupon_bg_red_right : R.drawable.coupon_bg_gray_right);
        applyLayout(couponViewHolder.conditionIcon, isCouponClaimed != 0 ? 20 : 19, isCouponClaimed != 0 ? 62 : 106, 0, 0, 85, isCouponReceived != 0 ? isCouponClaimed != 0 ? R.drawable.no_condition_red : R.drawable.condition_red : isCouponClaimed != 0 ? R.drawable.no_condition_gray : R.drawable.condition_gray);
        // Pick icon is go_pick for status 1, picked for status 2 and sold_out for anything else;
        // only status 1 gets the 106-unit height.
        applyLayout(couponViewHolder.pickIcon, 25, isCouponReceived != 0 ? 106 : 77, 0, 0, 20, isCouponReceived != 0 ? R.drawable.go_pick : isCouponExpired != 0 ? R.drawable.picked : R.drawable.sold_out);
        applyLayout(couponViewHolder.conditionPrice, 0, 0, 0, 35, 85, 0);
        String quota = null;
        String discount = null;
        // If a format call throws, the string it was meant to fill stays null and that null is
        // passed to the text views.
        try {
            discount = DecimalFormatUtils.format(entity.discount, "0.####");
            quota = DecimalFormatUtils.format(entity.quota, "0.####");
        } catch (Exception ignored) {
        }
        RotateTextView rotateTextView = couponViewHolder.conditionPrice;
        String conditionText;
        if (isCouponClaimed != 0) {
            conditionText = null;
        } else {
            conditionText = quota;
        }
        int color = Color.parseColor(isCouponReceived != 0 ? this.couponPick : this.couponUnpick);
        rotateTextView.setRotatedText(conditionText, color);
        couponViewHolder.couponText.setCouponText(discount, Color.parseColor(isCouponReceived != 0 ? this.couponPick : this.couponUnpick));
        // Limit text is dark grey for status 1 and couponUnpick otherwise.
        couponViewHolder.categoryLimitText.setTextColor(Color.parseColor(isCouponReceived != 0 ? "#666666" : this.couponUnpick));
        couponViewHolder.categoryLimitText.setTextSize(0, DPIUtil.getWidthByDesignValue750(17));
        TextView textView = couponViewHolder.categoryLimitText;
        // The text size is set to 17 units before this call, so PriceUtils.ellipsizeText measures
        // with the label's final paint against a 143-unit width.
        String limitString = PriceUtils.ellipsizeText(entity.operationLanguage, DPIUtil.getWidthByDesignValue750(143), couponViewHolder.categoryLimitText.getPaint(), "...");
        textView.setText(limitString);
        ImageView plusIcon = couponViewHolder.plusIcon;
        int plusIconVisibility;
        if (entity.userClass != 0) {
            // The plus icon shows only when userClass is nonzero.
            plusIconVisibility = View.VISIBLE;
        } else {
            plusIconVisibility = View.GONE;
        }
        plusIcon.setVisibility(plusIconVisibility);
        // Plus icon background is plus_light for status 1, plus_dark for status 2 and plus_gray
        // otherwise.
        applyLayout(couponViewHolder.plusIcon, 106, 24, 5, 6, 0, isCouponReceived != 0 ? R.drawable.plus_light : isCouponExpired != 0 ? R.drawable.plus_dark : R.drawable.plus_gray);
        // The picked overlay shows only for status 2.
        couponViewHolder.pickedIcon.setVisibility(isCouponExpired != 0 ? View.VISIBLE : View.GONE);
        applyLayout(couponViewHolder.pickedIcon, 88, 89, 127, 18, 0, R.drawable.coupon_picked);
        // A new listener on each bind captures this entity and position; the claim result later
        // uses that position to index coupons.
        couponViewHolder.itemView.setOnClickListener(new CouponClickListener(this, entity, position));
    }

    public final CouponViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so RecyclerView adds the view itself; the holder casts the root to
        // RelativeLayout.
        return new CouponViewHolder(this.inflater.inflate(R.layout.jdmade_coupon_item, viewGroup, false));
    }

    public CouponListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Any pending claim request is stopped before the list it was made for is cleared. A null or
     * empty list leaves the adapter with no items.
     */
    public final void updateCoupons(List<CouponEntity> list) {
        if (this.request != null)
            this.request.stop();
        this.coupons.clear();
        if ((list != null) && (list.size() > 0))
            this.coupons.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Margins are written only when the params are RelativeLayout.LayoutParams; for other params
     * they are ignored and only the size and background change.
     */
    private static void applyLayout(View view, int width, int height, int marginLeft, int marginTop, int marginRight, int backgroundRes) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (width != 0)
            layoutParams.width = DPIUtil.getWidthByDesignValue750(width);
        if (height != 0)
            layoutParams.height = DPIUtil.getWidthByDesignValue750(height);
        if ((layoutParams instanceof RelativeLayout.LayoutParams)) {
            ((RelativeLayout.LayoutParams) layoutParams).leftMargin = DPIUtil.getWidthByDesignValue750(marginLeft);
        }
        if ((layoutParams instanceof RelativeLayout.LayoutParams)) {
            ((RelativeLayout.LayoutParams) layoutParams).topMargin = DPIUtil.getWidthByDesignValue750(marginTop);
        }
        if ((layoutParams instanceof RelativeLayout.LayoutParams)) {
            ((RelativeLayout.LayoutParams) layoutParams).rightMargin = DPIUtil.getWidthByDesignValue750(marginRight);
        }
        // Setting the params again makes the view request a layout with the changed values.
        view.setLayoutParams(layoutParams);
        if (backgroundRes != 0) {
            view.setBackgroundResource(backgroundRes);
        }
    }

    public final int getItemCount() {
        return this.coupons.size();
    }

    /**
     * Sends the coupon's ruleId as actId and ruleKey as ckey, with the fast JSON parser enabled so
     * the callback can read getFastJsonObject. The request is only made when context is a
     * BaseActivity.
     */
    public final void receiveCoupon(int position, String ruleId, String ruleKey) {
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("newReceiveRvcCoupon");
        setting.putJsonParam("source", "couponCenter_JZ");
        setting.putJsonParam("rcType", "1");
        setting.putJsonParam("actId", ruleId);
        setting.putJsonParam("ckey", ruleKey);
        setting.setHost(Configuration.getPortalHost());
        setting.setUseFastJsonParser(true);
        setting.setListener(new ReceiveCouponCallback(this, position));
        if ((this.context instanceof BaseActivity))
            this.request = ((BaseActivity) this.context).getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Holds the coupon cell's sub-views, looked up once for each inflated item.
     */
    final class CouponViewHolder
            extends RecyclerView.ViewHolder {

        public ImageView conditionIcon;
        public RotateTextView conditionPrice;
        public CustomCouponTextView couponText;
        public TextView categoryLimitText;
        public ImageView leftBackground;
        public ImageView middleBackground;
        public ImageView plusIcon;
        public ImageView rightBackground;
        public ImageView pickIcon;
        public ImageView rmbIcon;
        public ImageView pickedIcon;

        public RelativeLayout container;

        public CouponViewHolder(View itemView) {
            super(itemView);
            // The item root is the container that onBindViewHolder pads, so the layout root must
            // be a RelativeLayout.
            this.container = (RelativeLayout) itemView;
            this.conditionIcon = ((ImageView) itemView.findViewById(R.id.iv_condition));
            this.pickIcon = ((ImageView) itemView.findViewById(R.id.iv_pick));
            this.conditionPrice = ((RotateTextView) itemView.findViewById(R.id.tv_condition_price));
            this.rmbIcon = ((ImageView) itemView.findViewById(R.id.iv_rmb));
            this.couponText = ((CustomCouponTextView) itemView.findViewById(R.id.tv_coupon));
            this.categoryLimitText = ((TextView) itemView.findViewById(R.id.tv_category_limit));
            this.plusIcon = ((ImageView) itemView.findViewById(R.id.iv_plus));
            this.pickedIcon = ((ImageView) itemView.findViewById(R.id.iv_coupon_picked));
            this.leftBackground = ((ImageView) itemView.findViewById(R.id.iv_bg_left));
            this.middleBackground = ((ImageView) itemView.findViewById(R.id.iv_bg_middle));
            this.rightBackground = ((ImageView) itemView.findViewById(R.id.iv_bg_right));
        }
    }
}
