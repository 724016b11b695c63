/*
 * Gson target for remote TTS settings; any field absent from the JSON keeps these defaults.
 */
package com.meituan.ai.speech.tts.config

import android.support.annotation.Keep

@Keep
class HornConfigData {
    var onlineTTS_isSupportMP3 = true
        private set

    var onlineTTS_pcmCacheInterval = 500
        private set
}
