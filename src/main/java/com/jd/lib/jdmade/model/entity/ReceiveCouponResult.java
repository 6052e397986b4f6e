/*
 * Holds the reply to a coupon claim: status, description, the list of coupons received and further
 * reply fields.
 */
package com.jd.lib.jdmade.model.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class ReceiveCouponResult {

	/**
	 * Compare as text, because the status is a string.
	 */
	public String processStatus;//领取状态1：成功0：失败
	public String desc;
	public ArrayList<CouponInfo> couponInfoList;//领取的优惠券列表
		/**
		 * Each entry is Serializable, so Java serialization can write it whole. Amounts use
		 * BigDecimal and the validity window uses Date.
		 */
		public static class CouponInfo implements Serializable {

			private BigDecimal discount;
			private BigDecimal quota;
			private Date beginTime;//有效开始时间
			private Date endTime;//有效结束时间
			private int type;
			private int style;
			private int batchId;//优惠卷批次
			private String couponId;//红包id
		}

	public String evc;
	public String batchld;
	public String optCode;
	public String url;
	public String qType;

}
