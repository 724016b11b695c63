/*
 * Holds the settings for one text-to-speech synthesis request, along with mutable playback-state
 * flags and timing marks, in public properties that callers set and read directly. The synthesis
 * mode is the only checked property: its setter rejects values that TTSSettings does not accept.
 * Small predicates combine the mode string with isOnline so callers can branch on the mode. The
 * three timestamps start at the same monotonic clock reading taken at construction, and toString
 * prints a readable summary of the main request settings.
 */
package unnamed

import android.media.AudioDeviceInfo
import android.os.SystemClock
import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig
import com.meituan.ai.speech.fusetts.constant.TTSSettings
import com.meituan.ai.speech.fusetts.player.tracker.IAudioTrackCallback

class TtsSynthesisParams {
    var streaming = false
    var trackCallback: IAudioTrackCallback? = null
    var audioDevice: AudioDeviceInfo? = null
    var audioSink: ItemChangeListener? = null
    var errorListener: TtsCallback? = null
    var isPaused = false
    var isPrepared = false
    var isPendingPlay = false
    var isInterrupted = false
    var isStopped = false
    var isEnded = false
    var isReleased = false
    var isCacheEnabled = false
    var bufferDuration = 0
    var channels = 0
    var sessionId = ""
    var audioSource = TTSSynthesisConfig.defaultAudioSource
    var text = ""
    var appKey = ""
    var token = ""
    var speaker = TTSSynthesisConfig.defaultVoiceName
    var region = TTSSynthesisConfig.defaultVoiceName
    var language = TTSSynthesisConfig.defaultLanguage
    var targetLanguage = TTSSynthesisConfig.defaultLanguage
    var traceId = ""
    var speed = 50
    var volume = 50
    var encoding = "pcm"
    var sampleRate = 16000
    var playSampleRate = 16000
    var bitWidth = 16
    var pcmMinPlayCacheTime = 500
    var customTimbre: String? = null
    var requestTimeout = 1200
    var retryCount = 10
    var headers: Map<String, List<String>> = HashMap<String, List<String>>()
    var params: Map<String, List<String>> = HashMap()
    var counters: Map<String, Int> = HashMap()

    // 只接受 TTSSettings 校验通过的合成模式
    var synthesisMode: String = TTSSynthesisConfig.defaultSynthesisMode
        set(value) {
            // The check runs before the assignment, so a rejected value throws and leaves the
            // previous mode in place. The default initializer writes the backing field directly
            // and does not pass through this check.
            if (!TTSSettings.checkSynthesisMode(value)) {
                throw RuntimeException("只支持限定的模式")
            }
            field = value
        }

    // true: 在线  false: 离线
    var isOnline = true
    var version: String = TTSSynthesisConfig.defaultSynthesisAPIType
    var isFileMode = false

    var isSynthesizing = false

    var chunkSize = 0

    var streamType = 0

    var startTime: Long

    var lastActiveTime: Long

    var lastWriteTime: Long

    /**
     * One elapsedRealtime reading is shared, so all three timestamps start equal. This clock
     * counts from boot and is not wall-clock time, so only differences between readings are
     * meaningful.
     */
    init {
        val now = SystemClock.elapsedRealtime()
        startTime = now
        lastActiveTime = now
        lastWriteTime = now
    }

    fun isModeZeroOrTwo(): Boolean {
        // The comparison is an exact string match, so "0" and "2" pass but a value such as " 0"
        // does not.
        return (synthesisMode == "0" ||
                synthesisMode == "2")
    }

    fun isModeZero(): Boolean {
        return synthesisMode == "0"
    }

    fun isModeThree(): Boolean {
        return synthesisMode == "3"
    }

    fun isOfflineMode2(): Boolean {
        // Both conditions must hold: isOnline=false with mode "2" gives true, while isOnline=true
        // with mode "2" gives false.
        return !isOnline &&
                (synthesisMode == "2")
    }

    fun isOnlineMode0(): Boolean {
        return isOnline &&
                (synthesisMode == "0")
    }

    /**
     * True while isPaused or isPrepared, independent of isSynthesizing.
     */
    val isBusy: Boolean
        get() = isPaused || isPrepared

    override fun toString(): String {
        // trimIndent strips the shared indentation and the leading and trailing blank lines. The
        // token, headers and params are left out of this text.
        return ("""
            -----------实际合成的配置信息-----------
            appKey=$appKey
            sessionId=$sessionId
            文本=$text
            合成方式=${if (isOnline) "在线" else "离线"} 合成模式=$synthesisMode
            发音人=$speaker language=$language
            语速=$speed 音量=$volume
            采样率=$sampleRate 位宽=$bitWidth
            合成语音格式=$encoding 请求超时时间=$requestTimeout
            是否缓存=$isCacheEnabled audioSource=$audioSource
            AudioFormat=$encoding pcmMinPlayCacheTime=$pcmMinPlayCacheTime
            自定义音色=$customTimbre
            -----------END-------------------
        """).trimIndent()
    }
}
