package com.meituan.ai.speech.tts.constant

import android.support.annotation.Keep

/**
 * Settings of the online TTS that the remote config (Horn) can change while the app runs: whether
 * the server may answer in MP3, and how many milliseconds of PCM are gathered before they are
 * cached. Until a config arrives, the defaults of HornConfigData hold.
 */
@Keep
class SpeechSettings private constructor() {

    @Volatile
    var isSupportMp3 = true
        private set

    @Volatile
    var pcmCacheInterval = 500
        private set

    fun updateSupportMp3(supportMp3: Boolean) {
        isSupportMp3 = supportMp3
    }

    fun updatePcmCacheInterval(interval: Int) {
        pcmCacheInterval = interval
    }

    companion object {
        @JvmStatic
        val settings = SpeechSettings()
    }
}
