/*
 * Base for decoders that drive one or more child decoders: it records the caller's callback,
 * leaves scheduling to a subclass, and relays any child result to that callback. Stopping clears
 * the callback first and then stops every child, so results arriving afterwards are dropped.
 */
package com.google.zxing.client.android.decode;

import android.support.annotation.NonNull;

import com.google.zxing.client.android.Result;
import com.google.zxing.client.android.decode.scheduler.AsyncScheduler;

public abstract class Scheduler implements Decoder, ResultCallback {
    @NonNull
    protected Decoder[] mDecoders;

    /**
     * Volatile because children may report on other threads; onResultCallback copies it to a local
     * before the null check.
     */
    protected volatile ResultCallback mCallback;

    protected int mSize;

    public Scheduler(Decoder... decoders) {
        if (decoders == null || decoders.length == 0) {
            throw new RuntimeException("decoders can't be empty ");
        }

        this.mDecoders = decoders;
        this.mSize = decoders.length;
    }

    protected abstract void decode(FrameData data);

    @Override
    public final void decode(FrameData data, ResultCallback callback) {
        this.mCallback = callback;

        decode(data);
    }

    public static Scheduler async(Decoder decoder) {
        // An existing AsyncScheduler is reused with its priority reset to zero rather than wrapped
        // a second time.
        if (decoder instanceof AsyncScheduler) {
            ((AsyncScheduler) decoder).setPriority(0);

            return (Scheduler) decoder;
        }

        return new AsyncScheduler(decoder);
    }

    /**
     * Same reuse, but with the given priority difference.
     */
    public static Scheduler async(Decoder decoder, int priorityDiff) {
        if (decoder instanceof AsyncScheduler) {
            ((AsyncScheduler) decoder).setPriority(priorityDiff);

            return (Scheduler) decoder;
        }

        return new AsyncScheduler(decoder, priorityDiff);
    }

    @Override
    public void onResultCallback(FrameData data, com.google.zxing.client.android.Result result) {
        ResultCallback callback = mCallback;
        if (callback != null) {
            callback.onResultCallback(data, result);
        }
    }

    @Override
    public void stop() {
        mCallback = null;

        for (Decoder item : mDecoders) {
            item.stop();
        }
    }
}
