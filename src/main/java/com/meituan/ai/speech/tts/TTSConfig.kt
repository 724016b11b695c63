/*
 * Holds the text-to-speech settings as mutable properties whose defaults come from TTSSettings.
 * The speed, volume and sample-rate setters check the new value and throw RuntimeException before
 * assigning it, so a rejected value never replaces the previous one. The other properties take any
 * value. toString turns the voice, speed, volume, rate, bit width and both format fields into a
 * readable block for logging.
 */
package com.meituan.ai.speech.tts

import android.support.annotation.Keep
import com.meituan.ai.speech.tts.constant.TTSSettings
import com.meituan.ai.speech.tts.constant.TTSSettings.OUTPUT_AUDIO_FORMAT_PCM
import com.meituan.ai.speech.tts.constant.TTSSettings.TEXT_FORMAT_TEXT
import com.meituan.ai.speech.tts.constant.TTSSettings.VOICE_NAME_XIAO_MEI
import com.meituan.ai.speech.tts.constant.TTSSettings.defaultSampleRate

@Keep
class TTSConfig {

    /**
     * 发音人
     */
    var voiceName = VOICE_NAME_XIAO_MEI
        set(value) {
            field = value
        }

    /**
     * 语速，默认值：50
     */
    var speed = 50
        set(value) {
            // Only negative numbers are rejected, so 0 is accepted. For example, speed = -1 throws
            // and the earlier speed stays in place.
            if (value < 0) {
                throw RuntimeException("语速必须大于0")
            }
            field = value
        }

    /**
     * 音量，默认值：50
     */
    var volume = 50
        set(value) {
            // Like speed, only negatives throw, and the field is written only after the check
            // passes.
            if (value < 0) {
                throw RuntimeException("音量必须大于0")
            }
            field = value
        }

    /**
     * 采样率，可选参数包括：8000, 16000(default), 24000, 32000, 48000
     * @see [TTSSettings.supportSampleRateList]
     */
    var sampleRate = defaultSampleRate
        set(value) {
            // The value must appear in TTSSettings.supportSampleRateList. For example, 22050
            // throws with a message listing the allowed rates, while 24000 is stored.
            if(!TTSSettings.checkSampleRateConfig(value)){
                throw RuntimeException("采样率只能限定为：${TTSSettings.getSampleRateList()}")
            }
            field = value
        }

    /**
     * 位宽，默认值：16
     */
    var bits = 16

    /**
     * 可选值：xml, text
     */
    var textFormat = TEXT_FORMAT_TEXT

    /**
     * 可选值：pcm、wav、mp3
     */
    var outputAudioFormat = OUTPUT_AUDIO_FORMAT_PCM

    /**
     * 决定是否是流式传输
     */
    var isStream = true

    /**
     * 是否关闭自动停止
     */
    var noAutoStop = false

    /**
     * isStream and noAutoStop do not appear in this text. trimIndent removes the indentation
     * shared by the template lines.
     */
    override fun toString(): String {
        return """
            -----------配置信息-------------------
            发音人=$voiceName
            语速=$speed
            音量=$volume
            采样率=$sampleRate
            位宽=$bits
            合成数据格式=$textFormat
            合成语音格式=$outputAudioFormat
            -----------END-------------------
        """.trimIndent()
    }
}
