/*
 * Records a video codec's capabilities as public fields: its name, the supported width, height and
 * frame-rate ranges, and its bitrate range. toString gives a one-line summary for logs.
 */
package com.dianping.video.model;

import android.util.Range;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaCodecVideoInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2282253672882460717L);
    }

    public String codecName;
    public Range<Integer> supportedWidths;
    public Range<Integer> supportedHeights;
    public Range<Integer> supportedFrameRates;
    public Range<Integer> bitrateRange;

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13430354)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13430354);
        }
        // Each Range is appended through its own toString, and a field left unset prints as null
        // rather than throwing.
        return "MediaCodecVideoInfo{" +
                "codecName='" + codecName + '\'' +
                ", supportedWidths=" + supportedWidths +
                ", supportedHeights=" + supportedHeights +
                ", supportedFrameRates=" + supportedFrameRates +
                ", bitrateRange=" + bitrateRange +
                '}';
    }
}
