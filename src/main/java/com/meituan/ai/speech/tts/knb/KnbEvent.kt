/*
 * Event codes 11 to 17 for playback states (ready, start, end, buffer, pause, stop, fail), plus a
 * success status value and the success and failure message strings.
 */
package com.meituan.ai.speech.tts.knb

import android.support.annotation.Keep

/**
 * TTS事件广播
 */
@Keep
class KnbEvent {

    @Keep
    companion object {

        const val EVENT_PLAY_READY = 11
        const val EVENT_PLAY_START = 12
        const val EVENT_PLAY_END = 13
        const val EVENT_PLAY_BUFFER = 14
        const val EVENT_PLAY_PAUSE = 15
        const val EVENT_PLAY_STOP = 16
        const val EVENT_PLAY_FAIL = 17

        const val SUCCESS_TTS = 1
        const val MESSAGE_FAILED = "failed"
        const val MESSAGE_SUCCESS = "success"
    }
}
