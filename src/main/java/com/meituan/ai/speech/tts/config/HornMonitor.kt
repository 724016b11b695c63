/*
 * Starts the Horn client and subscribes HornConfigChangeCallback to the AiSpeechSdkConfig key, so
 * each pushed update is parsed there and routed back here into SpeechSettings.
 */
package com.meituan.ai.speech.tts.config

import android.content.Context
import android.support.annotation.Keep
import com.meituan.ai.speech.tts.constant.SpeechSettings
import com.meituan.android.common.horn.Horn

@Keep
object HornMonitor {
    const val BASE_HORN_CONFIG = "AiSpeechSdkConfig"

    fun init(context: Context) {
        Horn.init(context)
        // The build type is fixed to "release" at compile time
        if ("release" == "debug") {
            Horn.debug(context, BASE_HORN_CONFIG, true)
        }
        Horn.register(BASE_HORN_CONFIG, HornConfigChangeCallback)
    }

    /**
     * Overwrites both SpeechSettings values on every update, including the defaults for keys the
     * push omitted.
     */
    internal fun handleHornConfigData(configData: HornConfigData) {
        SpeechSettings.settings.updateSupportMp3(configData.onlineTTS_isSupportMP3)
        SpeechSettings.settings.updatePcmCacheInterval(configData.onlineTTS_pcmCacheInterval)
    }
}
