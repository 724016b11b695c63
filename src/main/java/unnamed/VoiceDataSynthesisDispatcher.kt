/*
 * Receives synthesis callbacks for one session at a time and passes each event on to
 * TTSCallbackDispatcher and up to three optional callbacks. onStart records the session config and
 * resets counters. onData forwards chunks only for that session, buffers PCM when a dataCallback
 * is set, and signals readiness to readyCallback once enough audio has arrived. onStateChanged
 * completes the session and hands all buffered PCM to dataCallback. Errors and session mismatches
 * go through notifyFail, which clears the buffer and counters.
 */
package unnamed

import android.os.SystemClock

class VoiceDataSynthesisDispatcher : TtsCallback {
    var listener: TtsCallback? = null
    var readyCallback: StatusCallback? = null
    var dataCallback: DataCallback2? = null
    private var finished = false
    private var readyNotified = false
    var config: TtsSynthesisParams? = null
    var bytesWritten = 0
    /**
     * Filled only while dataCallback is set, and emptied on completion, failure or a new start.
     * Delivered as one array at the end of synthesis.
     */
    private val pcmBuffer = ArrayList<Byte>()
    private val tag: String = "VoiceDataSynthesisDispatcher"

    /**
     * 合成失败
     */
    private fun notifyFail(ttsConfig: TtsSynthesisParams, errorCode: Int, errorMsg: String) {
        // Reports to the global dispatcher and then every set callback before resetting state.
        // config is left as is, so later data from the same session is still accepted.
        TtsFuseLogger.logWithSession(tag, "synthesisFail=$errorCode $errorMsg", ttsConfig)
        TTSCallbackDispatcher.onSynthesisFailed(ttsConfig, errorCode, errorMsg)
        if (listener != null) listener!!.onError(ttsConfig, errorCode, errorMsg)
        if (readyCallback != null) readyCallback!!.onError(ttsConfig, errorCode, errorMsg)
        if (dataCallback != null) dataCallback!!.onError(ttsConfig, errorCode, errorMsg)
        pcmBuffer.clear()
        bytesWritten = 0
        finished = true
        readyNotified = false
    }

    override fun onStart(ttsActualSynConfig: TtsSynthesisParams) {
        // A busy config is ignored entirely and config is not replaced, so onData drops its chunks
        // unless its session id matches the previously recorded one.
        if (ttsActualSynConfig.isBusy) {
            TtsFuseLogger.logWithSession(
                tag,
                "dataSynthesisStart task already stop",
                ttsActualSynConfig
            )
            return
        }
        TtsFuseLogger.logWithSession(tag, "dataSynthesisStart", ttsActualSynConfig)
        TTSCallbackDispatcher.onSynthesisStart(ttsActualSynConfig)
        // Must be set before the callbacks below, since onData and onStateChanged compare incoming
        // session ids against it.
        config = ttsActualSynConfig
        pcmBuffer.clear()
        bytesWritten = 0
        finished = true
        readyNotified = false
        if (listener != null) listener!!.onStart(ttsActualSynConfig)
        if (readyCallback != null) readyCallback!!.onStart(ttsActualSynConfig)
        if (dataCallback != null) dataCallback!!.onOpen(ttsActualSynConfig)
    }

    override fun onData(ttsActualSynConfig: TtsSynthesisParams, pcm: ByteArray?, size: Int) {
        // Data from any session other than the one captured in onStart is logged and dropped.
        if (config?.sessionId == ttsActualSynConfig.sessionId) {
            if (size == 0) {
                // A zero-size chunk refreshes the activity time and still passes through the
                // forwarding below.
                ttsActualSynConfig.lastActiveTime = SystemClock.elapsedRealtime()
            }
            TTSCallbackDispatcher.onDataReceived(ttsActualSynConfig, pcm, size)
            if (dataCallback != null && pcm != null) {
                for (i in pcm.indices) {
                    pcmBuffer.add(pcm[i])
                }
            }
            if (listener != null) listener!!.onData(ttsActualSynConfig, pcm, size)
            if (readyCallback != null) readyCallback!!.onData(ttsActualSynConfig, pcm, size)
            // 缓存数据达到最小播放时长或文本较短时通知数据就绪
            val minCacheSize =
                ttsActualSynConfig.sampleRate / 1000 * (ttsActualSynConfig.bitWidth / 8) * ttsActualSynConfig.pcmMinPlayCacheTime
            // minCacheSize is the byte count for pcmMinPlayCacheTime, using integer division:
            // 24000 Hz, 16-bit and 200 give 24 * 2 * 200 = 9600. The check uses bytes counted from
            // earlier chunks, and a text of four characters or fewer signals on the first chunk.
            // The chunk that triggers readiness is not added to bytesWritten; every chunk after it
            // is.
            if (!readyNotified && (bytesWritten >= minCacheSize || ttsActualSynConfig.text.length <= 4)) {
                readyNotified = true
                ttsActualSynConfig.lastWriteTime = SystemClock.elapsedRealtime()
                if (readyCallback != null) readyCallback!!.onStatusChanged(ttsActualSynConfig)
            } else {
                if (pcm != null) {
                    bytesWritten += pcm.size
                }
            }
        } else {
            TtsFuseLogger.logWithSession(
                tag,
                "session 不一致，合成中断 " + config?.sessionId + " " + ttsActualSynConfig.sessionId,
                ttsActualSynConfig
            )
        }
    }

    override fun onStateChanged(ttsActualSynConfig: TtsSynthesisParams, endFlag: Boolean) {
        TtsFuseLogger.logWithSession(
            tag,
            "dataSynthesisComplete isSynEnd=$endFlag",
            ttsActualSynConfig
        )
        TTSCallbackDispatcher.onSynthesisComplete(ttsActualSynConfig)
        // onSynthesisComplete above runs even for a foreign session, which is then also reported
        // as a failure.
        if (config?.sessionId == ttsActualSynConfig.sessionId) {
            if (endFlag) {
                // Makes readiness fire once even when the total output never reached minCacheSize.
                if (!readyNotified) {
                    readyNotified = true
                    TtsFuseLogger.logWithSession(
                        tag,
                        "dataSynthesisComplete onVoiceDataReady",
                        ttsActualSynConfig
                    )
                    if (readyCallback != null) readyCallback!!.onStatusChanged(ttsActualSynConfig)
                }
                if (listener != null) listener!!.onStateChanged(ttsActualSynConfig, endFlag)
                if (readyCallback != null) readyCallback!!.onStateChanged(ttsActualSynConfig, endFlag)
                if (dataCallback != null) {
                    // dataCallback gets all PCM of the session in one call after the end flag, not
                    // chunk by chunk.
                    dataCallback!!.onData(ttsActualSynConfig, pcmBuffer.toByteArray())
                }
                pcmBuffer.clear()
            } else {
                notifyFail(ttsActualSynConfig, 605302, "合成中断")
            }
        } else {
            notifyFail(
                ttsActualSynConfig,
                605302,
                "session 不一致，合成中断 " + config?.sessionId + " " + ttsActualSynConfig.sessionId
            )
        }
    }

    override fun onError(ttsActualSynConfig: TtsSynthesisParams, errorCode: Int, message: String) {
        // No session check here, so an error for any session resets this dispatcher's buffer and
        // counters.
        notifyFail(ttsActualSynConfig, errorCode, message)
    }
}
