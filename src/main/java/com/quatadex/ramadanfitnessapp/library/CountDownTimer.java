/*
 * Posts one Runnable on the main thread's Handler. The Runnable measures the time left against a
 * deadline on the elapsed-realtime clock, calls onTick, and posts itself again until the deadline
 * passes; then it calls onFinish. pause stores the time still left and removes the Runnable, and
 * resume sets a new deadline from that stored time. Start with 5000 ms, pause after 2000 ms, and
 * 3000 ms remain for resume.
 */
package com.quatadex.ramadanfitnessapp.library;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down like android.os.CountDownTimer, with onTick every countDownInterval ms and onFinish
 * at the end, both on the main thread, and can also be paused and resumed: pause keeps the time
 * left and resume goes on from it.
 */
public abstract class CountDownTimer {

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The time still to run while paused. It is meaningless while running, when stopTimeInFuture
     * is used instead.
     */
    private long millisLeft;
    private long stopTimeInFuture;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A post can still be queued after cancel, and this check makes it do nothing.
            if (!running) {
                return;
            }
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                millisLeft = 0;
                onFinish();
                return;
            }
            onTick(left);
            // onTick may have called pause or cancel, and a new post would then restart the
            // ticking.
            if (running) {
                // The delay never overshoots the deadline: with 300 ms left and an interval of
                // 1000 the next run comes in 300 ms and finishes the countdown.
                handler.postDelayed(this, Math.min(left, countDownInterval));
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Cancels first so that a running countdown restarts from the full time and does not keep two
     * ticks going.
     */
    public void start() {
        cancel();
        millisLeft = millisInFuture;
        resume();
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void pause() {
        if (running) {
            // Read before cancel clears running, so the remaining time is kept.
            millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
            cancel();
        }
    }

    public void resume() {
        if (!running) {
            running = true;
            // Clock time spent paused is not counted, because the deadline starts from the
            // remaining time at the moment of resume.
            stopTimeInFuture = SystemClock.elapsedRealtime() + millisLeft;
            handler.post(tick);
        }
    }
}
