/*
 * Mutable holder of audio settings, read and written directly through its public fields. The
 * constructor fills in the numeric defaults. The three boolean flags start false, so each
 * behaviour they control is opt-in. toString prints the settings for inspection.
 */
package com.dianping.video.model;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AudioConfigInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int sampleRate;
    public int channelCount;
    public int maxInputSize;
    public int bitWidth;
    public int bitRate;
    public int audioMode;
    /** Template audio that needs no processing is copied as it is instead of being re-encoded. */
    public boolean enableNoProcessAudio;
    /** Audio is encoded on its own thread, alongside the video. */
    public boolean enableAsyncEncode;
    /** Audio is encoded by the software encoder (SoftEncoderFactory) when it has one. */
    public boolean enableSoftEncode;

    static {
        b.a("38d330fb0c2f016fdec7758070ea0b13");
    }

    /**
     * Defaults are 44100 samples per second, two channels, 16-bit samples and an input size of
     * 4096. Any field can be overwritten after construction, because none of them is final.
     */
    public AudioConfigInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89f28a22dc9186fe10e07a2c96529666", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89f28a22dc9186fe10e07a2c96529666");
            return;
        }
        this.sampleRate = 44100;
        this.channelCount = 2;
        this.maxInputSize = 4096;
        this.bitWidth = 16;
        // 1000 * 128 evaluates to 128000.
        this.bitRate = 1000 * 128;
        // The three boolean flags are not assigned here and keep Java's default of false.
        this.audioMode = 1;
    }

    /**
     * The string covers the six numeric fields and the first two flags, enableNoProcessAudio and
     * enableAsyncEncode. enableSoftEncode does not appear in it.
     */
    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c50d2127a0c37ff3e10660778edac27a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c50d2127a0c37ff3e10660778edac27a");
        }
        return "AudioConfigInfo{" +
                "sampleRate=" + sampleRate +
                ", channelCount=" + channelCount +
                ", maxInputSize=" + maxInputSize +
                ", bitWidth=" + bitWidth +
                ", bitRate=" + bitRate +
                ", audioMode=" + audioMode +
                ", enableNoProcessAudio=" + enableNoProcessAudio +
                ", enableAsyncEncode=" + enableAsyncEncode +
                '}';
    }
}
