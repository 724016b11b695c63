package com.google.zxing.client.android.decode.scheduler;

import com.google.zxing.client.android.decode.Decoder;
import com.google.zxing.client.android.decode.FrameData;
import com.google.zxing.client.android.decode.Scheduler;

/**
 * Hands each frame to one decoder, taking them in turn: the first frame to the first decoder,
 * the next to the second, and so on round.
 */
public class AlternatingScheduler extends Scheduler {
    private int mNext;

    public AlternatingScheduler(Decoder... decoders) {
        super(decoders);
    }

    @Override
    protected void decode(FrameData data) {
        Decoder decoder;
        synchronized (this) {
            decoder = mDecoders[mNext];
            mNext = (mNext + 1) % mSize;
        }
        decoder.decode(data, this);
    }
}
