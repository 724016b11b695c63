package unnamed

import android.media.AudioDeviceInfo

/**
 * What the TTS AudioTrack is built with: the sample rate (16000 Hz unless set) and the output
 * device to prefer, if any.
 */
class AudioTrackConfig {
    var sampleRate: Int = 16000
    var deviceInfo: AudioDeviceInfo? = null
}
