/*
 * Runs a background looper that turns each session's byte count into a per-second speed every
 * SAMPLE milliseconds. The session map is shared with SpeedTrackerManager, which adds entries.
 * stopCalculate removes entries under the manager's lock and pauses sampling once the map is
 * empty.
 */
package com.dianping.videoview.utils.speedtracker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ConcurrentHashMap;

public class SpeedCalculator extends HandlerThread {
    /**
     * Sampling period in milliseconds; the integer 1000 / SAMPLE gives the factor 10 that turns
     * one period's bytes into bytes per second.
     */
    public static final int SAMPLE = 100;

    public volatile boolean isRunning;

    public volatile ConcurrentHashMap<String, SpeedMeta> sessions;

    public Handler calculateHandler;



    public SpeedCalculator(ConcurrentHashMap<String, SpeedMeta> sessions) {
        super("SpeedCalculator");
        this.sessions = sessions;
    }

    public void startCalculate() {
        if (!isRunning) {
            synchronized (this) {
                if (!isRunning) {
                    // start() must come before getLooper(), which waits until the thread's looper
                    // is ready; the flag stops a second start of the same thread.
                    start();
                    calculateHandler = new SampleHandler(getLooper());
                    isRunning = true;
                }
            }
        }

        synchronized (this) {
            // Keeps at most one sampling message pending, so repeated starts do not run parallel
            // loops.
            if (!calculateHandler.hasMessages(0)) {
                calculateHandler.sendEmptyMessage(0);
            }
        }
    }

    public void stopCalculate(String url) {
        synchronized (SpeedTrackerManager.lock) {
            if (sessions.containsKey(url)) {
                sessions.remove(url);
            }
        }
        synchronized (this) {
            if (sessions.size() == 0) {
                // Removing the pending message ends the self-rescheduling loop until
                // startCalculate sends a new one.
                calculateHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    private class SampleHandler extends Handler {

        public SampleHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for (SpeedMeta meta : sessions.values()) {
                calculateSpeed(meta);
            }
            sendEmptyMessageDelayed(0, SAMPLE);
        }
    }

    private void calculateSpeed(SpeedMeta meta) {
        // For example, 5000 bytes in one period gives 50000 bytes per second; a period with no
        // bytes leaves the previous speed in place.
        if (meta.getDeltaBytes() != 0) {
            meta.setSpeed(meta.getDeltaBytes() * (1000 / SAMPLE));
            meta.clearDeltaBytes();
        }
    }

}
