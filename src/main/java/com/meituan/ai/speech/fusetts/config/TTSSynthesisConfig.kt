/*
 * Holds the settings for one text-to-speech synthesis setup as mutable properties, seeded from the
 * companion's defaults when an instance is built. synthMode is a string code, and the mode checks
 * and the private description turn it into a mode: "0" online-first, "1" online-only, "2"
 * offline-first, "3" offline-only. isInit reports whether both appKey and secretKey are non-empty.
 * requestTimeOutValue gives the timeout to use, from the explicit timeout and the network mode.
 * toString builds a readable multi-line summary for logs.
 */
package com.meituan.ai.speech.fusetts.config

import android.media.AudioDeviceInfo
import android.support.annotation.Keep
import android.text.TextUtils
import com.meituan.ai.speech.fusetts.player.tracker.IAudioTrackCallback

/**
 * Keeps the class and its members from being removed or renamed when the app's code is shrunk.
 */
@Keep
class TTSSynthesisConfig {
    /**
     * 云上用户分配的
     */
    var appKey: String = ""
        set(value) {
            // The custom setter only stores the value, so appKey acts like a plain property.
            field = value
        }
    /**
     * 云上用户分配的
     */
    var secretKey: String = ""
    /**
     * 合成模式
     */
    var synthMode: String = defaultSynthesisMode
    /**
     * 线上接口方式
     */
    var synthAPIType: String = defaultSynthesisAPIType
    /**
     * 发音人
     */
    var voiceName: String = defaultVoiceName
    /**
     * 合成语种
     */
    var language: String = defaultLanguage
    /**
     * 是否使用额外音量播报
     */
    var enableExtraVolume: Boolean = false
    /**
     * 指定输入源语速
     */
    var speed: Int = defaultSpeed
    /**
     * 指定输入源的基础音量，默认值50
     */
    var volume: Int = defaultVolume
    /**
     * 输出音频采样率
     */
    var sampleRate: Int = defaultSampleRate
    /**
     * 合成音频输出格式
     */
    var outputAudioFormat: String = defaultAudioFormat
    /**
     *  是否开启音频缓存
     */
    var enableAudioCache: Boolean = false
    /**
     * Unlike the string settings around it, this one has no default value and stays null until
     * set.
     */
    var feature: String? = null
    /**
     * 线上合成时请求超时时间
     */
    var timeoutIntervalForTTSRequest: Int = 10
    /**
     * 切离线时，线上合成的请求超时时间
     */
    var timeoutIntervalForSwitchInPreOnlineMode: Int = 0
    /**
     * 最小播放缓存时间
     */
    var minBufferIntervalForPlayer: Int = 500

    /**
     *  网络模式
     */
    var networkConnectionOptionForSwitchInPreOnlineMode: Int = 0
    /**
     * 发音人code转换map
     * KEY:云上发音人
     * VALUE：tts支持的优先级发音人
     */
    var priorityVoiceNameMapForSwitchInPreOnlineMode: Map<String, List<String>> = HashMap()
        set(value) {
            // Stores the caller's map as it is, without copying it, so later changes made through
            // a mutable map passed in here show up in this config.
            field = value
        }
    /**
     * 保底名单
     * key: 不支持的优先级发音人
     * value：tts支持的保底发音人。
     */
    var fallbackVoiceNameMapForSwitchInPreOnlineMode: Map<String, List<String>> = HashMap()
        set(value) {
            field = value
        }
    /**
     * 发音人对应的采样率map
     * KEY: 发音人code
     * VALUE：tts发音人对应的采样率
     */
    var sampleRateMapForSwitchInPreOnlineMode: Map<String, Int> = HashMap()
        set(value) {
            field = value
        }
    /**
     *  获取指定播放源
     */
    var audioSource: Int = defaultAudioSource

    /**
     * IAudioTrackCallback
     */
    @Transient
    var audioTrackCallback: IAudioTrackCallback? = null

    /**
     * 语音合成任务类型
     */
    var taskType: Int = 0
    
    /**
     * 是否绑定音频输出设备
     */
    var audioPreferredDevice: AudioDeviceInfo? = null

    /**
     * 网络请求超时时间
     */
    val requestTimeOutValue: Int
        get() = if (timeoutIntervalForSwitchInPreOnlineMode != 0) {
            // Any nonzero value is returned unchanged; when it is 0, network mode 2 gets 4000 and
            // any other mode the 1200 default.
            timeoutIntervalForSwitchInPreOnlineMode
        } else if (networkConnectionOptionForSwitchInPreOnlineMode == 2) {
            4000
        } else {
            1200
        }

    /**
     * 合成模式描述
     */
    private val synthModeDesc: String
        get() {
            // The modes are fixed string codes, so a number written in another form, such as " 1",
            // matches none of them.
            if ("1" == synthMode) {
                return "仅在线模式"
            } else if ("3" == synthMode) {
                return "仅离线模式"
            } else if ("0" == synthMode) {
                return "在线优先模式"
            } else if ("2" == synthMode) {
                return "离线优先模式"
            }
            // Any other value, including an empty string, falls through to here, so the
            // description shows a mode error instead of throwing.
            return "模式错误"
        }


    /**
     * 配置是否有效，至少需要填写appKey、secretKey
     */
    val isInit: Boolean
        get() = !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(secretKey)

    /**
     * 是否是仅离线模式
     */
    val isOfflineSynthesis: Boolean
        get() {
            // Only "3" counts here; offline-first ("2") has its own check below, and the default
            // "0" makes all three mode checks false.
            return synthMode == "3"
        }

    /**
     * 是否是仅在线模式
     */
    val isOnlineSynthesis: Boolean
        get() {
            return synthMode == "1"
        }

    /**
     * 是否是离线优先模式
     */
    val isOfflineFirst:Boolean
        get() {
            return synthMode == "2"
        }

    /**
     * trimIndent removes the shared leading spaces and the blank first and last lines, so the text
     * starts at the dashed header.
     */
    override fun toString(): String {
        // The timeout shown is the raw field, so an unset value prints as 0 rather than the
        // effective 1200 (4000 in network mode 2). appKey and secretKey are left out of this text.
        return """
            -----------配置信息-----------
            发音人=$voiceName language=$language
            合成模式=$synthModeDesc
            采样率=$sampleRate 网络模式=$networkConnectionOptionForSwitchInPreOnlineMode  是否缓存=$enableAudioCache
            请求超时时间=$timeoutIntervalForSwitchInPreOnlineMode 播放缓冲区时长=$minBufferIntervalForPlayer 音量=$volume 语速=$speed
            -----------END-----------
            
        """.trimIndent()
    }

    /**
     * Const values are inlined at compile time, while the var defaults are read each time an
     * instance is built, so reassigning one affects only configs created afterwards.
     */
    companion object {

        init {
            // Runs once, when the companion object is first initialized, for example when the
            // first config is built and reads defaultSynthesisMode.
            com.meituan.android.paladin.a.c(-6036338619944452229L)
        }

        const val defaultSpeed = 50
        const val defaultVolume = 50

        /**
         * 输出音频采样率
         */
        const val defaultSampleRate = 16000

        /**
         * 输出音频格式
         */
        const val defaultAudioFormat = "pcm"

        /**
         * 输出音频精度
         */
        const val defaultBits = 16

        /**
         * 语音合成输出的声音的音调
         */
        const val defaultHalfToneOfVoice = 0.0

        /**
         * 默认的合成模式
         */
        var defaultSynthesisMode: String = "0"
            /**
             * Only this class can reassign it, and no code here does, so new configs always start
             * in mode "0" (online-first), while callers can change the other defaults.
             */
            private set

        /**
         * 默认发音人
         */
        var defaultVoiceName: String = "xiaoyu"

        /**
         * 默认合成语种
         */
        var defaultLanguage: String = "zh_CN"

        /**
         * 默认音频来源
         */
        var defaultAudioSource: Int = 3

        /**
         * 默认音频接口
         */
        var defaultSynthesisAPIType: String = "0"
    }

}
