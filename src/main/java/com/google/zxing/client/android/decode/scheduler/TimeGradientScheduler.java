package com.google.zxing.client.android.decode.scheduler;

import com.google.zxing.client.android.decode.Decoder;
import com.google.zxing.client.android.decode.FrameData;
import com.google.zxing.client.android.decode.Scheduler;

/**
 * Changes decoders as the scan goes on. gradient[0] is the index of the decoder that takes the
 * first gradient[1] frames; the frames after those go to the decoders in turn, starting after it.
 */
public class TimeGradientScheduler extends Scheduler {
    private final int mFirst;
    private final int mFirstFrames;
    private int mFrames;

    public TimeGradientScheduler(int[] gradient, Decoder... decoders) {
        super(decoders);
        mFirst = gradient != null && gradient.length > 0 ? Math.max(0, Math.min(gradient[0], mSize - 1)) : 0;
        mFirstFrames = gradient != null && gradient.length > 1 ? Math.max(0, gradient[1]) : 0;
    }

    @Override
    protected void decode(FrameData data) {
        Decoder decoder;
        synchronized (this) {
            int n = mFrames++;
            if (n < mFirstFrames) {
                decoder = mDecoders[mFirst];
            } else {
                decoder = mDecoders[(mFirst + 1 + (n - mFirstFrames)) % mSize];
            }
        }
        decoder.decode(data, this);
    }
}
