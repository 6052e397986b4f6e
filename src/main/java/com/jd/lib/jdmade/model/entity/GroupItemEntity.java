/*
 * Holds one group-buy item: its skus and a countdown, with the remaining seconds and the
 * elapsed-realtime stamp of the last update.
 */
package com.jd.lib.jdmade.model.entity;

import android.os.SystemClock;

import java.util.List;

public class GroupItemEntity {
    public List<SkuEntity>skuList;
    public String groupTime;//拼团倒计时
    public long timeRemain = 0;//拼团倒计时剩余秒数
    public long timeMills= SystemClock.elapsedRealtime();//上次更新时间
}
