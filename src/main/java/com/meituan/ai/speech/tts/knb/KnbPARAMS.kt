/*
 * Parameter key names for the speech bridge calls, grouped as app credentials and TTS audio
 * settings, then the text and uuid of an utterance, then the speed and volume settings.
 */
package com.meituan.ai.speech.tts.knb

import android.support.annotation.Keep

@Keep
class KnbPARAMS {
    @Keep
    companion object {
        const val PARAMS_CAT_ID = "cat_app_id"
        const val PARAMS_APP_KEY = "app_key"
        const val PARAMS_SECRET_KEY = "secret_key"
        const val PARAMS_TTS_PARAMS = "tts_params"
        const val PARAMS_SAMPLE_RATE = "sample_rate"
        const val PARAMS_AUDIO_SOURCE = "audio_source"
        const val PARAMS_AUDIO_FORMAT = "audio_format"
        const val PARAMS_VOICE_NAME = "voice_name"

        const val PARAMS_TEXT = "text"
        const val PARAMS_UUID = "uuid"

        const val PARAMS_SPEED = "speed"
        const val PARAMS_VOLUME = "volume"
    }
}
