/*
 * Runs every decoder in array order on the caller's thread, giving each the same frame and this
 * scheduler.
 */
package com.google.zxing.client.android.decode.scheduler;

import com.google.zxing.client.android.decode.Decoder;
import com.google.zxing.client.android.decode.FrameData;
import com.google.zxing.client.android.decode.Scheduler;

public class SerialScheduler extends Scheduler {

    public SerialScheduler(Decoder... handlers) {
        super(handlers);
    }

    @Override
    public void decode(FrameData frameData) {
        for (Decoder handler : mDecoders) {
            handler.decode(frameData, this);
        }
    }
}
