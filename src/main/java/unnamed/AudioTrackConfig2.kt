/*
 * Holds audio track settings: a sample rate defaulting to 16000 and an optional output device;
 * toString prints only the sample rate between banner lines.
 */
package unnamed

import android.media.AudioDeviceInfo

class AudioTrackConfig2 {
    companion object{
        init {
            com.meituan.android.paladin.a.c(7317231800467154269L)
        }
    }

    var sampleRate: Int
    var audioDevice: AudioDeviceInfo? = null
    init {
        sampleRate=16000

    }
    override fun toString(): String {
        return """
            -----------AudioTrack配置信息-----------
            sampleRate=$sampleRate
            -----------END-------------------
        """.trimIndent()
    }
}
