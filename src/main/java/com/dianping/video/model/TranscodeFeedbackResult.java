/*
 * Holds the audio sample rate and channel count actually obtained from decoding, as two public int
 * fields that a caller fills and then reads.
 */
package com.dianping.video.model;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class TranscodeFeedbackResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2334085885629801070L);
    }

    /**
     * 对应 MediaFormat.KEY_SAMPLE_RATE
     */
    public int actualDecodedSampleRate;
    /**
     * 对应 MediaFormat.KEY_CHANNEL_COUNT
     */
    public int actualChannelCount;
}
