package com.meituan.msi.api.audio;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The onAudioVolumeStatusChange event: the media volume in percent.
 */
@MsiSupport
public class AudioVolumeStatusChangeEvent {
    public int currentVolume;
}
