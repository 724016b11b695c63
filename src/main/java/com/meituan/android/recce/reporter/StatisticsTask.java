/*
 * Captures one run-end statistics report as an immutable task so it can be handed to an executor
 * or handler and run later. Its run method forwards the six values stored at creation, unchanged,
 * to StatisticsPlugin.reportRunEnd.
 */
package com.meituan.android.recce.reporter;

import unnamed.BusinessContextCompat;

final class StatisticsTask implements Runnable {
    private final float duration;
    private final String message;
    private final BusinessContextCompat payload;
    private final float sampleRate;
    private final String tag;
    private final long timestamp;

    private StatisticsTask(long timestamp2, String tag2, float sampleRate2, float duration2, String message2, BusinessContextCompat payload2) {
        this.timestamp = timestamp2;
        this.tag = tag2;
        this.sampleRate = sampleRate2;
        this.duration = duration2;
        this.message = message2;
        this.payload = payload2;
    }

    /**
     * This is the only way to build the task, because the constructor is private. It returns the
     * task typed as a plain Runnable.
     */
    public static Runnable create(long timestamp2, String tag2, float sampleRate2, float duration2, String message2, BusinessContextCompat payload2) {
        return new StatisticsTask(timestamp2, tag2, sampleRate2, duration2, message2, payload2);
    }

    @Override
    public void run() {
        StatisticsPlugin.reportRunEnd(this.timestamp, this.tag, this.sampleRate, this.duration, this.message, this.payload);
    }
}
