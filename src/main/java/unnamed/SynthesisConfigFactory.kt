/*
 * Turns a `TTSSynthesisConfig` plus a session id and text into a new `TtsSynthesisParams` for one
 * synthesis task. It copies the config fields first and then picks online or offline synthesis in
 * a fixed order: online-only, offline-only, offline-first, and otherwise online-preferred. The
 * online-preferred case decides from the current network and a configured option. If it lands on
 * offline, it also swaps in an embedded voice, forces PCM output and sets a fixed chunk size.
 * Every offline result gets a sample rate looked up for the requested voice. The shared `instance`
 * and the mutable `tag` are used by callers and by every log line here.
 */
package unnamed

import android.os.Build
import android.os.SystemClock
import com.meituan.ai.speech.fusetts.TTSManager
import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig
import com.meituan.ai.speech.fusetts.utils.NetworkUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SynthesisConfigFactory {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Used as the log tag for every log call in `createActualSynConfig`.
         */
        @JvmField
        var tag: String = "SynthesisModeHelper"

        init {
            com.meituan.android.paladin.a.c(5307016660015474386L)
        }

        /**
         * 合成参数组装
         */
        @JvmField
        val instance = SynthesisConfigFactory()
    }

    /**
     * Always returns a newly built object with `startTime` stamped. The input config is only read,
     * never modified.
     */
    fun createActualSynConfig(
        sessionId: String,
        synthesisText: String,
        ttsSynthesisConfig: TTSSynthesisConfig
    ): TtsSynthesisParams {
        val patchRedirect: ChangeQuickRedirect? = changeQuickRedirect
        // A registered patch replaces the whole method and supplies the returned params.
        if (PatchProxy.isSupport(
                arrayOf(sessionId, synthesisText, ttsSynthesisConfig),
                this,
                patchRedirect,
                14915150
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf(sessionId, synthesisText, ttsSynthesisConfig),
                this,
                patchRedirect,
                14915150
            ) as TtsSynthesisParams
        }
        val synthesisConfig = TtsSynthesisParams()
        // Each new task starts neither paused nor prepared.
        synthesisConfig.isPaused = false
        synthesisConfig.isPrepared = false
        synthesisConfig.sessionId = sessionId
        synthesisConfig.appKey = ttsSynthesisConfig.appKey
        synthesisConfig.token = ttsSynthesisConfig.secretKey
        synthesisConfig.channels = ttsSynthesisConfig.taskType
        synthesisConfig.synthesisMode = ttsSynthesisConfig.synthMode
        synthesisConfig.isCacheEnabled = ttsSynthesisConfig.enableAudioCache
        synthesisConfig.speed = ttsSynthesisConfig.speed
        // `region` and `speaker` both start as `voiceName`. `region` keeps the requested voice for
        // the offline lookups below, while `speaker` may be replaced.
        synthesisConfig.region = ttsSynthesisConfig.voiceName
        synthesisConfig.targetLanguage = ttsSynthesisConfig.language
        synthesisConfig.volume = ttsSynthesisConfig.volume
        // The same config option is read again below to choose the online-preferred rule.
        synthesisConfig.bufferDuration = ttsSynthesisConfig.networkConnectionOptionForSwitchInPreOnlineMode
        synthesisConfig.pcmMinPlayCacheTime = ttsSynthesisConfig.minBufferIntervalForPlayer
        synthesisConfig.headers = ttsSynthesisConfig.priorityVoiceNameMapForSwitchInPreOnlineMode
        synthesisConfig.params = ttsSynthesisConfig.fallbackVoiceNameMapForSwitchInPreOnlineMode
        synthesisConfig.counters = ttsSynthesisConfig.sampleRateMapForSwitchInPreOnlineMode
        synthesisConfig.speaker = ttsSynthesisConfig.voiceName
        synthesisConfig.language = ttsSynthesisConfig.language
        synthesisConfig.encoding = ttsSynthesisConfig.outputAudioFormat
        synthesisConfig.sampleRate = ttsSynthesisConfig.sampleRate
        // `playSampleRate` keeps the configured rate, even when offline synthesis later replaces
        // `sampleRate`.
        synthesisConfig.playSampleRate = ttsSynthesisConfig.sampleRate
        synthesisConfig.retryCount = ttsSynthesisConfig.timeoutIntervalForTTSRequest
        synthesisConfig.version = ttsSynthesisConfig.synthAPIType
        synthesisConfig.customTimbre = ttsSynthesisConfig.feature
        synthesisConfig.audioSource = ttsSynthesisConfig.audioSource
        // The callback is only assigned when present, so otherwise `TtsSynthesisParams` keeps its
        // own default.
        if (ttsSynthesisConfig.audioTrackCallback != null) {
            synthesisConfig.trackCallback = ttsSynthesisConfig.audioTrackCallback
            TtsFuseLogger.logWithSession(tag, "audioTrackCallback不为空", synthesisConfig)
        }
        // The preferred output device is applied only on API 23 and later.
        if (Build.VERSION.SDK_INT >= 23 && ttsSynthesisConfig.audioPreferredDevice != null) {
            synthesisConfig.audioDevice = ttsSynthesisConfig.audioPreferredDevice
            TtsFuseLogger.logWithSession(tag, "audioPreferredDevice不为空", synthesisConfig)
        }
        synthesisConfig.requestTimeout = ttsSynthesisConfig.requestTimeOutValue
        synthesisConfig.text = synthesisText
        // Explicit modes are checked in this order, so `isOnlineSynthesis` wins over the offline
        // flags if several are set.
        if (ttsSynthesisConfig.isOnlineSynthesis) {
            TtsFuseLogger.logWithSession(tag, "createTTSActualSynConfig 仅在线", synthesisConfig)
            synthesisConfig.isOnline = true
        } else if (ttsSynthesisConfig.isOfflineSynthesis) {
            // Offline-only and offline-first keep the configured speaker and encoding; only the
            // online-preferred fallback below swaps them.
            TtsFuseLogger.logWithSession(tag, "createTTSActualSynConfig 仅离线", synthesisConfig)
            synthesisConfig.isOnline = false
        } else if (ttsSynthesisConfig.isOfflineFirst) {
            TtsFuseLogger.logWithSession(tag, "createTTSActualSynConfig 离线优先", synthesisConfig)
            synthesisConfig.isOnline = false
        } else {
            // Starts from the result of `com.sankuai.common.utils.b.k` on the TTS context. The
            // option check below may override it.
            var isOnlineSynthesis: Boolean = com.sankuai.common.utils.b.k(
                TTSManager.instance.getContext()
            )
            val currentNetworkType: Int = NetworkUtils.getNetType(TTSManager.instance.getContext())
            // Options 0 and 1 decide from the network type alone; any other option keeps the check above
            when (ttsSynthesisConfig.networkConnectionOptionForSwitchInPreOnlineMode) {
                // Example: with network type 5, option 0 chooses online but option 1 chooses
                // offline.
                0 -> isOnlineSynthesis =
                    currentNetworkType == 100 || currentNetworkType == 1 || currentNetworkType == 5 || currentNetworkType == 6
                1 -> isOnlineSynthesis =
                    currentNetworkType == 100 || currentNetworkType == 1
                else -> {}
            }
            val isPendingOffline: Boolean = !isOnlineSynthesis
            if (isOnlineSynthesis) {
                TtsFuseLogger.logWithSession(tag, "createTTSActualSynConfig 在线优先-在线合成", synthesisConfig)
                synthesisConfig.isOnline = true
            } else {
                TtsFuseLogger.logWithSession(tag, "createTTSActualSynConfig 在线优先-离线合成", synthesisConfig)
                synthesisConfig.isOnline = false
                // The offline fallback marks the task as synthesizing and uses a fixed chunk size.
                synthesisConfig.isSynthesizing = true
                synthesisConfig.chunkSize = 605325
                // Picks an embedded voice for the requested `region`, using the priority and
                // fallback voice maps copied into `headers` and `params`.
                synthesisConfig.speaker = EmbedVoiceHelper.getEmbedVoiceName(synthesisConfig.region, synthesisConfig.headers, synthesisConfig.params)
                // A log line is written only when the embedded voice differs from the requested
                // one.
                if (synthesisConfig.speaker != synthesisConfig.region) {
                    TtsFuseLogger.logWithSessionOrNone(tag, "createTTSActualSynConfig " + synthesisConfig.region + " --> " + synthesisConfig.speaker, synthesisConfig)
                }
                // Output is forced to PCM here, regardless of `outputAudioFormat`.
                synthesisConfig.encoding = "pcm"
                if (!isPendingOffline) {
                    TTSCallbackDispatcher.onTaskRestart(synthesisConfig)
                }
            }
        }
        if (!synthesisConfig.isOnline) {
            // Every offline result, from any branch, gets its sample rate from the per-voice map
            // copied into `counters`.
            synthesisConfig.sampleRate = EmbedVoiceHelper.getSampleRate(synthesisConfig.region, synthesisConfig.counters)
        }
        // `elapsedRealtime` is monotonic, so later duration measurements are not affected by
        // wall-clock changes.
        synthesisConfig.startTime = SystemClock.elapsedRealtime()
        TtsFuseLogger.logMessage(tag, synthesisConfig.toString())
        return synthesisConfig
    }
}
