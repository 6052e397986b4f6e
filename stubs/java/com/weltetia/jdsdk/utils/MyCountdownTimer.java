// Stand-in for the host SDK's countdown timer handle, over android.os.CountDownTimer.
package com.weltetia.jdsdk.utils;

import android.os.CountDownTimer;

public abstract class MyCountdownTimer extends CountDownTimer {
    public MyCountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
