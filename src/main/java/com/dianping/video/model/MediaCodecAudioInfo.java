/*
 * Records what an audio codec supports as public fields: its name, bitrate range, discrete sample
 * rates, sample-rate ranges and maximum input channel count. toString turns them into one line for
 * logging.
 */
package com.dianping.video.model;

import android.util.Range;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;

public class MediaCodecAudioInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1382379212133566955L);
    }

    public String codecName;
    public Range<Integer> bitrateRange;
    public int[] supportedSampleRates;
    public Range<Integer>[] supportedSampleRateRanges;
    public int maxInputChannelCount;

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13948746)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13948746);
        }
        // Arrays.toString is used for the two array fields because concatenating an array directly
        // would print only its type and hash; a null array prints as null instead of throwing.
        return "MediaCodecAudioInfo{" +
                "codecName='" + codecName + '\'' +
                ", bitrateRange=" + bitrateRange +
                ", supportedSampleRates=" + Arrays.toString(supportedSampleRates) +
                ", supportedSampleRateRanges=" + Arrays.toString(supportedSampleRateRanges) +
                ", maxInputChannelCount=" + maxInputChannelCount +
                '}';
    }
}
