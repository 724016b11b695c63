/*
 * Times a subclass's read of one frame, stamps the cost and strategy onto any hit, and hands the
 * outcome to the callback; subclasses supply only read.
 */
package com.google.zxing.client.android.decode;

import android.os.SystemClock;

import com.google.zxing.client.android.Result;

import java.util.Locale;

/**
 * 算法操作
 */
public abstract class Algorithm implements Decoder {
    private static final String TAG = "Code-Algorithm";

    @Override
    public final void decode(FrameData data, ResultCallback callback) {
        long time = SystemClock.elapsedRealtime();

        Result result = read(data);

        // Elapsed milliseconds for read alone, measured on the monotonic clock so wall-clock
        // changes cannot skew it.
        time = SystemClock.elapsedRealtime() - time;

        String.format("%s decode index %d, cost %d", getClass().getSimpleName(), data.getIndex(), time);

        if (callback == null) {
            return;
        }

        if (result != null) {
            result.setDecodeCost(time);

            String.format("%s hit!", getClass().getSimpleName());

            Result.Strategy strategy =result.getStrategy();
            if (strategy != null) {
                String ss = strategy.toString();

                System.out.println(String.format(Locale.US, "%s:%s", TAG, ss));
            }
        }

        // Reached with a null result too, so callers see misses as well as hits.
        callback.onResultCallback(data, result);
    }

    protected abstract Result read(FrameData data);

    @Override
    public void stop() {

    }
}
