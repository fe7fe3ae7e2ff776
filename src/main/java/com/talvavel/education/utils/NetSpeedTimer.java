/*
 * Wraps a java.util.Timer whose task asks the given NetSpeedUtils for a reading and posts it to
 * the handler. The delay and period setters must be called before startSpeedTimer, because
 * schedule takes the values only at start. stopSpeedTimer cancels the timer and clears it.
 */
package com.talvavel.education.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Measures the net speed after a delay and then every period, and sends each reading to the
 * handler as Message{what = NET_SPEED_TIMER_DEFAULT, obj = "N kb/s"}.
 */
public class NetSpeedTimer {
    /**
     * Lets the handler tell these readings apart from its other messages.
     */
    public static final int NET_SPEED_TIMER_DEFAULT = 101010;

    /**
     * Both default to 1000 ms: the first reading after one second, then one every second.
     */
    private long delayTime = 1000;
    private long periodTime = 1000;
    private Context mContext;
    private NetSpeedUtils mNetSpeedUtils;
    private Handler mHandler;
    private Timer mSpeedTimer;

    public NetSpeedTimer(Context context, NetSpeedUtils netSpeedUtils, Handler handler) {
        this.mContext = context;
        this.mNetSpeedUtils = netSpeedUtils;
        this.mHandler = handler;
    }

    /**
     * Changes nothing for a timer already running; the value is used at the next start.
     */
    public NetSpeedTimer setDelayTime(long delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public NetSpeedTimer setPeriodTime(long periodTime) {
        this.periodTime = periodTime;
        return this;
    }

    /**
     * Starting again replaces the running timer.
     */
    public void startSpeedTimer() {
        // Cancels any earlier timer first, so at most one timer posts readings.
        stopSpeedTimer();
        // A daemon thread, so the timer alone does not keep the process alive.
        mSpeedTimer = new Timer("NetSpeedTimer", true);
        mSpeedTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = mHandler.obtainMessage();
                message.what = NET_SPEED_TIMER_DEFAULT;
                // Runs on the timer thread. NetSpeedUtils keeps the previous reading between
                // calls, so a fresh instance makes the first message "0 kb/s".
                message.obj = mNetSpeedUtils.getNetSpeed(mContext);
                mHandler.sendMessage(message);
            }
        }, delayTime, periodTime);
    }

    public void stopSpeedTimer() {
        if (mSpeedTimer != null) {
            mSpeedTimer.cancel();
            // Clearing the field makes a second stop a no-op.
            mSpeedTimer = null;
        }
    }
}
