/*
 * Negative error codes for bridge calls: missing parameters, bad TTS configuration, and calls made
 * before init.
 */
package com.meituan.ai.speech.tts.knb

import android.support.annotation.Keep

@Keep
class KnbErrorCode {
    @Keep
    companion object {
        @Keep
        const val PARAM_LESS_ERROR = -100
        @Keep
        const val PARAM_TTS_CONFIG_ERROR = -101
        @Keep
        const val NO_CALL_INIT_ERROR = -102
    }
}
