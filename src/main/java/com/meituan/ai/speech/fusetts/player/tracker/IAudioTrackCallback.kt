/*
 * Callback that passes onRoutedDevice an AudioDeviceInfo, which may be null.
 */
package com.meituan.ai.speech.fusetts.player.tracker

import android.media.AudioDeviceInfo
import android.support.annotation.Keep

@Keep
interface IAudioTrackCallback {
    @Keep
    fun onRoutedDevice(deviceInfo: AudioDeviceInfo?)
}
