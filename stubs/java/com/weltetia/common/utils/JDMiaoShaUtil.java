// Stand-in for the host framework's flash-sale countdown: ticks every second and reports the end.
package com.weltetia.common.utils;

import com.weltetia.jdsdk.utils.MyCountdownTimer;

public class JDMiaoShaUtil {
    private MyCountdownTimer timer;
    private boolean stop = true;

    public interface CountDownListener {
        boolean finish(MyCountdownTimer timer, long millisUntilFinished, int index);

        void changed(MyCountdownTimer timer, long millisUntilFinished, long[] hms, int index);
    }

    /**
     * Counts remainingMillis down, reporting {h, m, s} each second and the end to the listener.
     * startOffsetMillis (the time already passed, negative) is already taken off remainingMillis by
     * the callers.
     */
    public void setCountdown(long startOffsetMillis, long remainingMillis, CountDownListener listener) {
        countdownCancel();
        stop = false;
        timer = new Ticker(this, remainingMillis, listener);
        timer.start();
    }

    public void countdownCancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        stop = true;
    }

    public boolean isStop() {
        return stop;
    }

    private static final class Ticker extends MyCountdownTimer {
        private final JDMiaoShaUtil owner;
        private final CountDownListener listener;

        Ticker(JDMiaoShaUtil owner, long millisInFuture, CountDownListener listener) {
            super(millisInFuture, 1000);
            this.owner = owner;
            this.listener = listener;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long seconds = millisUntilFinished / 1000;
            listener.changed(this, millisUntilFinished, new long[]{seconds / 3600, seconds % 3600 / 60, seconds % 60}, 0);
        }

        @Override
        public void onFinish() {
            owner.stop = true;
            owner.timer = null;
            listener.finish(this, 0, 0);
        }
    }
}
