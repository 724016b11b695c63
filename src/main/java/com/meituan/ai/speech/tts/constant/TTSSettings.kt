/*
 * Groups the constants that TTSConfig uses as defaults and allowed options, along with helpers
 * that check and describe the supported sample rates.
 */
package com.meituan.ai.speech.tts.constant

import android.support.annotation.Keep

@Keep
object TTSSettings {
    /**
     * 默认的采样率
     */
    const val defaultSampleRate = 16000
    /**
     * 音源
     */
    const val VOICE_NAME_XIAO_MEI = "xiaomei"

    /**
     * 输出音频文本格式
     */
    const val TEXT_FORMAT_XML = "xml"
    const val TEXT_FORMAT_TEXT = "text"

    /**
     * 合成语音格式
     */
    const val OUTPUT_AUDIO_FORMAT_PCM = "pcm"
    const val OUTPUT_AUDIO_FORMAT_WAV = "wav"
    const val OUTPUT_AUDIO_FORMAT_MP3 = "mp3"

    /**
     * 支持的采样率列表
     */
    @JvmField
    val supportSampleRateList = intArrayOf(8000, 16000, 24000, 32000, 48000)

    /**
     * Searches the array element by element, so 44100 returns false and 48000 returns true.
     */
    fun checkSampleRateConfig(sampleRate: Int): Boolean {
        return sampleRate in supportSampleRateList
    }

    /**
     * Gives the list form, "[8000, 16000, 24000, 32000, 48000]", which TTSConfig puts in its error
     * message.
     */
    fun getSampleRateList(): String {
        return supportSampleRateList.asList().toString()
    }
}
