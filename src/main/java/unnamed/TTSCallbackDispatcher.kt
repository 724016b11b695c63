/*
 * Turns lifecycle notifications from the speech engine's init, synthesis, playback, cache and
 * model-download stages into coded EventMessage2 objects, and hands each one to TtsEventRecorder
 * and, for most, to a registered TTSCallback. Each public on* method builds one event with a fixed
 * code and the session id from its TtsSynthesisParams. It then sends the event down one of three
 * private routes: dispatchEvent for ordinary events, dispatchCacheEvent for cache events that
 * carry extra data, and dispatchInitEvent for init events, which go to a separate callback. Most
 * per-session methods only log and drop their event when the params report a busy or paused state.
 * All state lives in this singleton and is shared by every caller: the two callbacks and the task
 * counters.
 */
package unnamed

import com.meituan.ai.speech.fusetts.callback.TTSCallback

/**
 * Dispatches TTS events to the registered callbacks and the event recorder.
 * Event codes: 1xx init, 2xx/3xx TTS task, 4xx synthesis, play, cache and model download.
 */
object TTSCallbackDispatcher {
    /**
     * Receives only the events built in onInitStart, onInitComplete and onInitFailed;
     * onInitComplete clears it after one use.
     */
    @JvmField
    var initCallback: TTSCallback? = null
    /**
     * Receives every session event, including each received audio packet; when it is null, events
     * are still recorded but no one is notified.
     */
    @JvmField
    var eventCallback: TTSCallback? = null
    val debugEnabled: Boolean = false
    /**
     * taskStarted, taskStartTimes and taskEndTimes change only inside the debugEnabled blocks of
     * onTaskStart and onTaskEnd, where they pair each start with an end.
     */
    @JvmField
    var taskStarted = false
    @JvmField
    var taskStartTimes = 0
    @JvmField
    var taskEndTimes = 0
    @JvmField
    var logTag: String = "CommonCallback"

    init {
        com.meituan.android.paladin.a.c(9010332827735978985L)
        logTag = "CommonCallback"
    }

    fun onTaskStart(session: String) {
        val sessionId = session
        if (debugEnabled) {
            taskStartTimes++
            TtsFuseLogger.logMessage(
                logTag,
                "onTaskStart---------------------------------------!!!!!!----taskStartTimes=" + taskStartTimes + ", sessionId=" + sessionId
            )
            if (taskStarted) {
                TtsFuseLogger.logMessage(
                    logTag,
                    "onTaskStart-----------------------------出现连续两次Start"
                )
            }
            taskStarted = true
        }
    }

    fun onTaskEnd(params: TtsSynthesisParams) {
        if (debugEnabled) {
            taskEndTimes++
            TtsFuseLogger.logMessage(
                logTag,
                "onTaskEnd---------------------------------------?????----taskEndTimes=" + taskEndTimes + ", sessionId=" + params.sessionId
            )
            // A cleared flag here means an End arrived with no Start since the previous End.
            if (!taskStarted) {
                TtsFuseLogger.logMessage(
                    logTag,
                    "onTaskEnd-----------------------------出现连续两次End"
                )
            }
            // The counts differ when starts and ends have not alternated; for example, two starts
            // followed by one end leaves 2 against 1.
            if (taskEndTimes != taskStartTimes) {
                TtsFuseLogger.logMessage(
                    logTag,
                    "onTaskEnd-----------------------------Task开始和完成次数不一致"
                )
            }
            taskStarted = false
        }
    }

    fun onTTSStart(params: TtsSynthesisParams) {
        // Reports the start with true before dispatching; onTTSFailed, onTTSCompleted and
        // onTTSStopped later call reportSynthStart with false for the same params.
        TtsNetLogger.reportSynthStart(true, params)
        dispatchEvent(EventMessage2(211, params.sessionId, "TTS start"), params)
    }

    /**
     * Unlike pause and resume, stop is forwarded even when params.isBusy is set, as are
     * onTTSStart, onTTSStopped and onPlayStop.
     */
    fun onTTSStop(params: TtsSynthesisParams) {
        dispatchEvent(EventMessage2(212, params.sessionId, "TTS stop"), params)
    }

    fun onTTSResume(params: TtsSynthesisParams) {
        // A busy session's resume is logged and dropped, so it is neither recorded nor sent to
        // eventCallback.
        if (params.isBusy) {
            TtsFuseLogger.logMessage(logTag, "onTTSResume filter stop")
            return
        }
        dispatchEvent(
            EventMessage2(
                214,
                params.sessionId,
                "TTS resume"
            ), params
        )
    }

    fun onTTSPause(params: TtsSynthesisParams) {
        if (params.isBusy) {
            TtsFuseLogger.logMessage(logTag, "onTTSPause filter stop")
            return
        }
        dispatchEvent(
            EventMessage2(
                213,
                params.sessionId,
                "TTS Pause"
            ), params
        )
    }

    /**
     * Accepts null params; the event then goes out with an empty session id and, because
     * dispatchEvent records only when params is non-null, reaches only eventCallback.
     */
    fun onTTSFailed(params: TtsSynthesisParams?, streamType: Int, errMsg: String) {
        val sessionId: String
        if (params != null) {
            // This filter checks isPaused rather than isBusy, as does onTTSCompleted.
            if (params.isPaused) {
                TtsFuseLogger.logMessage(logTag, "onTTSFailed filter stop")
                return
            }
            // The stream type is stored on params before both reports receive them, and it is also
            // passed into the event.
            params.streamType = streamType
            sessionId = params.sessionId
            TtsNetLogger.reportSynthStart(false, params)
            TtsNetLogger.reportSynthResult(false, params)
        } else {
            sessionId = ""
        }
        dispatchEvent(
            EventMessage2(
                313,
                sessionId,
                streamType,
                errMsg
            ), params
        )
    }

    /**
     * Shares onTTSFailed's null handling; its reports differ only in passing true to
     * reportSynthResult.
     */
    fun onTTSCompleted(params: TtsSynthesisParams?) {
        val sessionId: String
        if (params != null) {
            if (params.isPaused) {
                TtsFuseLogger.logWithSession(logTag, "onTTSCompleted filter stop", params)
                return
            }
            sessionId = params.sessionId
            TtsNetLogger.reportSynthStart(false, params)
            TtsNetLogger.reportSynthResult(true, params)
        } else {
            sessionId = ""
        }
        dispatchEvent(
            EventMessage2(
                311,
                sessionId,
                "tts Completed"
            ), params
        )
    }

    fun onSynthesisStart(params: TtsSynthesisParams) {
        if (params.isBusy) {
            TtsFuseLogger.logMessage(logTag, "onSynthesisStart filter stop")
            return
        }
        dispatchEvent(
            EventMessage2(
                411,
                params.sessionId,
                "Synthesis start"
            ), params
        )
    }

    /**
     * Reports a successful result like onTTSCompleted, but with code 312 and no busy or paused
     * filter.
     */
    fun onTTSStopped(params: TtsSynthesisParams) {
        TtsNetLogger.reportSynthStart(false, params)
        TtsNetLogger.reportSynthResult(true, params)
        dispatchEvent(EventMessage2(312, params.sessionId, "TTS stop"), params)
    }

    fun onSynthesisComplete(params: TtsSynthesisParams) {
        if (params.isBusy) {
            TtsFuseLogger.logMessage(logTag, "onSynthesisComplete filter stop")
            return
        }
        dispatchEvent(
            EventMessage2(
                412,
                params.sessionId,
                "Synthesis Complete"
            ), params
        )
    }

    /**
     * The message gets the prefix "Synthesis fail " and code travels beside it, so the message
     * timeout becomes the text "Synthesis fail timeout".
     */
    fun onSynthesisFailed(params: TtsSynthesisParams, code: Int, message: String) {
        if (params.isBusy) {
            TtsFuseLogger.logMessage(logTag, "onSynthesisFailed filter stop")
            return
        }
        dispatchEvent(
            EventMessage2(
                414,
                params.sessionId,
                code,
                "Synthesis fail $message"
            ), params
        )
    }

    /**
     * The text embeds isOnline, for example "tts restart, will online=false".
     */
    fun onTaskRestart(params: TtsSynthesisParams) {
        if (params.isBusy) {
            TtsFuseLogger.logMessage(logTag, "onTaskRestart filter stop")
            return
        }
        dispatchEvent(
            EventMessage2(
                323,
                params.sessionId,
                "tts restart, will online=" + params.isOnline
            ), params
        )
    }

    fun onDataReceived(params: TtsSynthesisParams, audio: ByteArray?, index: Int) {
        val length: Int
        if (params.isBusy) {
            TtsFuseLogger.logMessage(logTag, "onDataReceived filter stop")
            return
        }
        // Built here instead of through dispatchEvent so the packet can be attached first and
        // recording can be limited to one packet.
        val eventMessage2 =
            EventMessage2(413, params.sessionId, "Received data")
        val extra: MutableMap<String, Any> = HashMap()
        if (audio != null) {
            extra["audioPacketData"] = audio
            // The recorded length is the packet size, or 0 when no audio came with the call.
            length = audio.size
        } else {
            length = 0
        }
        extra["audioPacketIndex"] = index
        eventMessage2.extras = extra

        // eventCallback sees every packet, whatever its index.
        if (eventCallback != null) {
            eventCallback!!.onEvent(eventMessage2)
        }
        // only the first packet is recorded
        if (index == 0) {
            // For example, a 3200-byte packet at index 0 is recorded with length 3200, and a null
            // packet at index 0 is recorded with length 0; packets at index 1 and later only reach
            // the callback.
            TtsEventRecorder.recordData(params, eventMessage2, index, length)
        }
    }

    /**
     * Uses code 428, while onPlayStart uses 422, though both carry the text "play start".
     */
    fun onPlayPlaying(params: TtsSynthesisParams) {
        if (params.isBusy) {
            TtsFuseLogger.logMessage(logTag, "onPlayPlaying filter stop")
            return
        }
        dispatchEvent(
            EventMessage2(
                428,
                params.sessionId,
                "play start"
            ), params
        )
    }

    fun onPlayStop(params: TtsSynthesisParams) {
        dispatchEvent(EventMessage2(424, params.sessionId, "play stop"), params)
    }

    fun onPlayPaused(params: TtsSynthesisParams) {
        if (params.isBusy) {
            TtsFuseLogger.logMessage(logTag, "onPlayPaused filter stop")
            return
        }
        dispatchEvent(
            EventMessage2(
                425,
                params.sessionId,
                "play paused"
            ), params
        )
    }

    fun onPlayCompleted(params: TtsSynthesisParams) {
        if (params.isBusy) {
            TtsFuseLogger.logWithSession(logTag, "onPlayCompleted filter stop", params)
            return
        }
        dispatchEvent(
            EventMessage2(
                426,
                params.sessionId,
                "play complete"
            ), params
        )
    }

    fun onPlayBuffer(params: TtsSynthesisParams) {
        if (params.isBusy) {
            TtsFuseLogger.logMessage(logTag, "onPlayBuffer filter stop")
            return
        }
        dispatchEvent(
            EventMessage2(
                423,
                params.sessionId,
                "play buffer"
            ), params
        )
    }

    fun onPlayStart(params: TtsSynthesisParams) {
        if (params.isBusy) {
            TtsFuseLogger.logMessage(logTag, "onPlayStart filter stop")
            return
        }
        dispatchEvent(
            EventMessage2(
                422,
                params.sessionId,
                "play start"
            ), params
        )
    }

    fun onPlayReady(params: TtsSynthesisParams) {
        if (params.isBusy) {
            TtsFuseLogger.logMessage(logTag, "onPlayReady filter stop")
            return
        }
        dispatchEvent(
            EventMessage2(
                421,
                params.sessionId,
                "play ready"
            ), params
        )
    }

    /**
     * code and errorMsg go into the event unchanged, unlike onSynthesisFailed, which prefixes its
     * message.
     */
    fun onPlayFailed(params: TtsSynthesisParams, code: Int, errorMsg: String) {
        if (params.isBusy) {
            TtsFuseLogger.logMessage(logTag, "onPlayFailed filter stop")
            return
        }
        dispatchEvent(
            EventMessage2(
                427,
                params.sessionId,
                code,
                errorMsg
            ), params
        )
    }

    /**
     * Cache saved, failed and start go through dispatchCacheEvent so eventData reaches the
     * recorder; cache match has no data and uses dispatchEvent.
     */
    fun onCacheSaved(params: TtsSynthesisParams, eventData: String) {
        if (params.isBusy) {
            TtsFuseLogger.logMessage(logTag, "onCacheSaved filter stop")
            return
        }
        dispatchCacheEvent(
            EventMessage2(
                432,
                params.sessionId,
                "cache saved"
            ), params, eventData
        )
    }

    fun onCacheMatched(params: TtsSynthesisParams) {
        if (params.isBusy) {
            TtsFuseLogger.logMessage(logTag, "onCacheMatched filter stop")
            return
        }
        dispatchEvent(
            EventMessage2(
                434,
                params.sessionId,
                "cache match"
            ), params
        )
    }

    fun onCacheFailed(params: TtsSynthesisParams, code: Int, errorMsg: String, eventData: String) {
        if (params.isBusy) {
            TtsFuseLogger.logMessage(logTag, "onCacheFailed filter stop")
            return
        }
        dispatchCacheEvent(
            EventMessage2(
                433,
                params.sessionId,
                code,
                errorMsg
            ), params, eventData
        )
    }

    fun onCacheStart(params: TtsSynthesisParams, eventData: String) {
        if (params.isBusy) {
            TtsFuseLogger.logMessage(logTag, "onCacheStart filter stop")
            return
        }
        dispatchCacheEvent(
            EventMessage2(
                431,
                params.sessionId,
                "start saved"
            ), params, eventData
        )
    }

    /**
     * Records before notifying, and only when params is non-null; the callback is notified either
     * way.
     */
    private fun dispatchEvent(event: EventMessage2, params: TtsSynthesisParams?) {
        if (params != null) {
            TtsEventRecorder.recordEvent(params, event)
        }
        if (eventCallback != null) {
            eventCallback!!.onEvent(event)
        }
    }


    /**
     * Follows the same order as dispatchEvent but hands eventData, which may be null, to
     * recordCache; eventData never reaches the callback.
     */
    private fun dispatchCacheEvent(
        event: EventMessage2,
        params: TtsSynthesisParams?,
        eventData: String?
    ) {
        if (params != null) {
            TtsEventRecorder.recordCache(params, event, eventData)
        }
        if (eventCallback != null) {
            eventCallback!!.onEvent(event)
        }
    }

    fun setEventCallback(callback: TTSCallback?) {
        this.eventCallback = callback
    }

    fun setInitCallback(callback: TTSCallback?) {
        initCallback = callback
    }

    fun onInitStart() {
        TtsFuseLogger.logMessage(logTag, "onInitStart")
        dispatchInitEvent(EventMessage2(111, "开始进行初始"))
    }

    /**
     * subCode mirrors success as 0 or -1, and the extras carry the engine version and the same
     * flag.
     */
    fun onInitComplete(success: Boolean) {
        TtsFuseLogger.logMessage(logTag, "onInitComplete isSuccess=$success")
        val event = EventMessage2(112, "初始化完成:isSuccess=$success")
        val extras: MutableMap<String, Any?> = HashMap()
        extras["engineVersion"] = EngineConfig.engineVersion
        extras["eventState"] = success
        event.extras = extras
        if (success) {
            event.subCode = 0
        } else {
            event.subCode = -1
        }
        // Dispatch must come before the callback is cleared, or the completion event would reach
        // no one; later init events are only recorded until setInitCallback is called again.
        dispatchInitEvent(event)
        // the init callback is used only once
        initCallback = null
    }

    /**
     * Unlike onInitComplete, this leaves initCallback in place, so a later onInitComplete still
     * reaches it.
     */
    fun onInitFailed(errorCode: Int, errorMsg: String) {
        TtsFuseLogger.logMessage(logTag, "onInitFailed code=$errorCode, message=$errorMsg")
        dispatchInitEvent(EventMessage2(113, "", errorCode, errorMsg))
    }

    /**
     * Init events have no session, so the recorder gets null params.
     */
    private fun dispatchInitEvent(event: EventMessage2) {
        TtsEventRecorder.recordInit(null, event)
        if (initCallback != null) {
            initCallback!!.onEvent(event)
        }
    }

    /**
     * Model events use an empty session id and go only to the recorder, never to eventCallback or
     * initCallback; the start event passes no source path.
     */
    fun onModelDownloadStart(modelName: String) {
        val event = EventMessage2(441, "", "mode download start")
        recordModel(event, modelName, null)
    }

    fun onModelDownloadFailed(modelName: String, srcPath: String?, errorCode: Int, errorMsg: String) {
        val event = EventMessage2(443, "", errorCode, errorMsg)
        recordModel(event, modelName, srcPath)
    }

    fun onModelDownloadSucceed(modelName: String, srcPath: String?) {
        val event = EventMessage2(442, "", "mode download succeed")
        recordModel(event, modelName, srcPath)
    }

    private fun recordModel(event: EventMessage2, modelName: String, srcPath: String?) {
        TtsEventRecorder.recordModel(event, modelName, srcPath)
    }
}
