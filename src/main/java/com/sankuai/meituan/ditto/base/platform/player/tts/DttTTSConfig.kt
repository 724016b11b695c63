/*
 * Holds the settings for one synthesis request; DttTTSManager overwrites voiceName, speed, volume
 * and sampleRate from tts_params and rejects out-of-range values, while bits, textFormat and
 * isStream stay fixed.
 */
package com.sankuai.meituan.ditto.base.platform.player.tts

import android.support.annotation.Keep

@Keep
class DttTTSConfig {

    // 发音人
    var voiceName: String = "xiaomei"
    // 语速[0-100]
    var speed: Int = 50
    // 音量[0-100]
    var volume: Int = 50
    // 采样率, 可选[8000, 16000, 24000, 32000, 48000]
    var sampleRate: Int = 16000
    // 音频格式
    var outputAudioFormat: String = "pcm"
    // bit位数
    val bits: Int = 16
    // 合成文本格式
    val textFormat: String = "text"
    // 是否流式合成
    val isStream: Boolean = true
    // pcm播放的最小缓存时间
    var pcmMinPlayCacheTime: Int = 500

    companion object {
        init {
            com.meituan.android.paladin.a.c(-5209830626370391863L)
        }
    }
}
