/*
 * Drives a countdown view that holds a list of time groups from timer callbacks. changed writes
 * the remaining hours, minutes and seconds into the view's drawable as two-digit strings. finish
 * zeroes that display and rolls the group list forward, giving one group a fresh countdown. It
 * then notifies the view and its listener. The view's groups, selectedIndex, listener and
 * tabSwitched fields are read and replaced here.
 */
package com.jd.lib.jdmade.view.view;

import android.os.SystemClock;

import com.jd.lib.jdmade.model.entity.GroupItemEntity;
import com.weltetia.common.utils.JDMiaoShaUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.MyCountdownTimer;

import java.util.ArrayList;
import java.util.List;

final class CountDownTickListener implements JDMiaoShaUtil.CountDownListener {
final MiaoShaCountDownView countDownView;

CountDownTickListener(MiaoShaCountDownView miaoShaCountDownView) {
 this.countDownView = miaoShaCountDownView;
}

/**
 * Returns false on every path. With groups null, or with fewer than two groups, only the display
 * is zeroed.
 */
public final boolean finish(MyCountdownTimer timer, long millisUntilFinished, int index) {
 this.countDownView.countdownDrawable.setHours("00");
 this.countDownView.countdownDrawable.setMinutes("00");
 this.countDownView.countdownDrawable.setSeconds("00");
 this.countDownView.countdownDrawable.invalidateSelf();
 if (this.countDownView.groups == null || this.countDownView.groups.size() != 2) {
 if (this.countDownView.groups != null && this.countDownView.groups.size() >= 3) {
// The overshoot in ms is the time since the selected group's start mark minus its remaining
// seconds. E.g. mark at 1,000,000 ms, 60 s remaining, now 1,062,000: 62,000 - 60,000 = 2,000 ms.
long currentTimeMillis = (SystemClock.elapsedRealtime() - ((GroupItemEntity) this.countDownView.groups.get(this.countDownView.selectedIndex)).timeMills) - Math.abs(((GroupItemEntity) this.countDownView.groups.get(this.countDownView.selectedIndex)).timeRemain *(long) 1000);
 // the first group has ended: drop it and give the next one a 12 hour countdown
 List<GroupItemEntity> newGroupItem = new ArrayList<GroupItemEntity>();
     // Starting from 1 leaves the first group out of the new list.
     for (int i = 1; i < this.countDownView.groups.size(); i = i + 1) {
         GroupItemEntity itemEntity =  ((GroupItemEntity) this.countDownView.groups.get(i));
         if (i == 1) {
             // With the 2,000 ms overshoot above, this group gets 43200 - 2 = 43198 seconds, and
             // its start mark is reset to now.
             itemEntity.timeRemain = (long) 43200 - (currentTimeMillis /(long) 1000);
             itemEntity.timeMills = SystemClock.elapsedRealtime();
         }
         newGroupItem.add(itemEntity);
     }
 this.countDownView.groups = newGroupItem;
 // The countdown restarts on the shortened list before the view and the listener are told about
 // it.
 this.countDownView.restartCountdown();
 this.countDownView.notifyGroupsShrunk();
 if (this.countDownView.listener != null) {
     this.countDownView.listener.onGroupItems( this.countDownView.groups,  this.countDownView.selectedIndex,  this.countDownView.tabSwitched);
 }
 }
 return false;
 }
 else{
 // With exactly two groups, the same overshoot is computed but no group is dropped; only the
 // second group is re-timed.
 long currentTimeMillis = (SystemClock.elapsedRealtime() - ((GroupItemEntity) this.countDownView.groups.get(this.countDownView.selectedIndex)).timeMills) - Math.abs(((GroupItemEntity) this.countDownView.groups.get(this.countDownView.selectedIndex)).timeRemain * (long) 1000);
 List<GroupItemEntity> newGroupItem = new ArrayList<GroupItemEntity>();
 for (int i = 0; i < this.countDownView.groups.size(); i = i + 1) {
     GroupItemEntity itemEntity = (GroupItemEntity) this.countDownView.groups.get(i);
     if (i == 1) {
         itemEntity.timeRemain = ((long) 43200) - (currentTimeMillis / ((long) 1000));
         itemEntity.timeMills = SystemClock.elapsedRealtime();
     }
     newGroupItem.add(itemEntity);
 }
 this.countDownView.groups = newGroupItem;
 // Restarts only when the second (last) group is the selected one.
 if (this.countDownView.selectedIndex == this.countDownView.groups.size() - 1) {
     this.countDownView.restartCountdown();
 }
 this.countDownView.notifyGroupsUpdated();
 if (this.countDownView.listener != null) {
     this.countDownView.listener.onGroupItems(this.countDownView.groups, this.countDownView.selectedIndex, this.countDownView.tabSwitched);
 }
 return false;
 }
 }
 /**
  * Each of time[0..2] gets a leading zero when it is one digit long: 5 gives "05", while 123 stays
  * "123".
  */
 public final void changed(MyCountdownTimer timer, long millisUntilFinished, long[] time, int index) {
 if (time != null) {
     try {
         String hourByStr = time[0] + "";
         String minutesByStr = time[1] + "";
         String secondsByStr = time[2] + "";
         String hourString = hourByStr.length() <= 1 ? "0" + hourByStr : hourByStr;
         String minuteString = minutesByStr.length() <= 1 ? "0" + minutesByStr : minutesByStr;
         String secondString = secondsByStr.length() <= 1 ? "0" + secondsByStr : secondsByStr;
         this.countDownView.countdownDrawable.setHours(hourString);
         this.countDownView.countdownDrawable.setMinutes(minuteString);
         this.countDownView.countdownDrawable.setSeconds(secondString);
         this.countDownView.countdownDrawable.invalidateSelf();
     } catch (Exception e) {
         if (Log.D) {
             e.printStackTrace();
         }
     }
 }
}
}
