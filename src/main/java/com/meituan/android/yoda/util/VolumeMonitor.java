package com.meituan.android.yoda.util;

/**
 * Volume of the microphone while a voice is recorded for a voiceprint check.
 */
public final class VolumeMonitor {

    private VolumeMonitor() {
    }

    /** Hears each new volume level, in decibels. */
    public interface VolumeListener {
        void onVolumeChanged(double volume);
    }
}
