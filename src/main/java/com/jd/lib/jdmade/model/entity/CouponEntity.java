package com.jd.lib.jdmade.model.entity;

public class CouponEntity {
    public String batchId;//批次id
    public String ruleId;//规则id
    public double quota;//面值
    public double discount;//折扣
    /**
     * Stays 1 (usable) when the payload omits the field; 2 means unusable.
     */
    public int couponStatus = 1;//优惠券状态：1可用；2不可用；默认1
    public String ruleKey;//规则
    public int couponType;//优惠卷类型
    public String operationLanguage;//优惠卷文案
    public int userClass;//用户类型
}
