/*
 * Handles JSON events that turn a "texts" array into speech through DttTTSManager. handleData
 * stores app_key and priority and resets the manager's session. onSend and onReceive both start a
 * new session id: the first text goes through startSpeech and the rest go through streamText.
 * addListener and removeListener force-clear the session through stopSpeech, and state codes are
 * passed to the PlayerCallback set in setConfig.
 */
package com.sankuai.meituan.ditto.base.platform.player.module

import com.sankuai.meituan.ditto.base.platform.player.tts.DttTTSManager
import org.json.JSONObject
import unnamed.JsonEventHandler
import unnamed.PlayerCallback
import unnamed.ResultCallback14
import unnamed.ShieldLogger

class DttTtsPlayerModule : JsonEventHandler {
    /**
     * Set by setConfig and cleared by removeListener, so state changes after that are dropped.
     */
    private var playerCallback: PlayerCallback? = null
    private var tag = "DttTTSPlayerModule"
    private var appKey = ""
    private var sessionId = ""
    /**
     * Stays Int.MAX_VALUE until handleData reads a "priority" value.
     */
    private var priority = Int.MAX_VALUE
    /**
     * Only errors matter here, and their code is passed on as a player state change.
     */
    private val ttsCallback = object : ResultCallback14 {
        override fun onSuccess(result: String) {
        }

        override fun onError(code: Int, msg: String) {
            playerCallback?.onStateChanged(code)
        }

        override fun onFail(code: Int, errorMsg: String) {
        }
    }

    companion object {
        init {
            com.meituan.android.paladin.a.c(-4362385071970403440)
        }
    }

    override fun setConfig(callback: PlayerCallback) {
        playerCallback = callback

    }

    override fun priority() = priority

    override fun getType(): Int {
        // Example: a current session id of 2 gives 15, and any value other than 1, 2 or 3 gives
        // 10.
        return when (DttTTSManager.instanceLazy.getCurrentSessionId()) {
            1 -> 16
            2 -> 15
            3 -> 12
            else -> 10
        }
    }

    override fun onSend(argsJson: JSONObject, id: ResultCallback14?) {
        startTextTranslation(argsJson, id)
    }

    override fun onReceive(argsJson: JSONObject, id: ResultCallback14?) {
        startTextTranslation(argsJson, id)
    }

    /**
     * Missing keys fall back to an empty app key and Int.MAX_VALUE priority.
     */
    override fun handleData(initJson: JSONObject) {
        appKey = initJson.optString("app_key", "")
        priority = initJson.optInt("priority", Int.MAX_VALUE)
        ShieldLogger.instance.logVerbose(tag, "init appKey = $appKey, priority = $priority")
        DttTTSManager.instanceLazy.resetSession(ttsCallback)
    }

    /**
     * Uses the current sessionId, which is empty before any text is sent.
     */
    private fun clearSession(isForced: Boolean, id: ResultCallback14?) {
        val option = JSONObject().apply {
            put("session_id", sessionId)
            put("force_clear_session_id", isForced)
        }

        DttTTSManager.instanceLazy.stopSpeech(option, object : ResultCallback14 {
            override fun onSuccess(result: String) {
                // The caller hears of success first, then the player gets state 13; a failure
                // reaches only the caller.
                id?.onSuccess(result)
                // 会话清除成功后通知状态 13
                playerCallback?.onStateChanged(13)
            }

            override fun onFail(code: Int, errorMsg: String) {
                id?.onFail(code, errorMsg)
            }
        })
    }

    override fun addListener(id: ResultCallback14?) {
        clearSession(true, id)
    }

    override fun removeListener(id: ResultCallback14?) {
        // 释放回调并强制清除 TTS 会话
        DttTTSManager.instanceLazy.release(ttsCallback)
        clearSession(true, id)
        // 重置内部状态
        appKey = ""
        sessionId = ""
        playerCallback = null
    }

    private fun sendFirstText(
        argsJson: JSONObject, text: String, isLast: Boolean, id: ResultCallback14?
    ) {
        // Writes into the caller's own JSON, so startSpeech receives the original payload,
        // including "texts", plus these four fields.
        argsJson.apply {
            put("app_key", appKey)
            put("session_id", sessionId)
            put("text", text)
            put("finished", isLast)
        }
        DttTTSManager.instanceLazy.startSpeech(argsJson, DelegatingTtsCallback(id))
    }

    private fun startTextTranslation(argsJson: JSONObject, id: ResultCallback14?) {
        // A new id on every send or receive, so each call starts its own session.
        sessionId = "merchant_tts_${System.currentTimeMillis()}"
        val texts = argsJson.optJSONArray("texts")
        // An absent or empty array is logged, and id is never called.
        if (texts == null || texts.length() == 0) {
            ShieldLogger.instance.logError(tag, "startTextTranslateToVoice texts is null")
            return
        }

        for (i in 0 until texts.length()) {
            // A non-string or blank entry stops the loop. Example: ["a", "", "c"] sends "a" with
            // finished false and never sends "c".
            val text = (texts.get(i) as? String)?.takeIf { !it.isBlank() } ?: run {
                ShieldLogger.instance.logError(tag, "startTextTranslateToVoice text is null")
                return
            }

            // A one-element array sends its only text as both first and finished.
            val is_last = i == texts.length() - 1
            if (i == 0) {
                sendFirstText(argsJson, text, is_last, id)
            } else {
                sendTextChunk(text, is_last)
            }
        }
    }

    private fun sendTextChunk(text: String, isLast: Boolean) {
        val argJson = JSONObject().apply {
            put("session_id", sessionId)
            put("text", text)
            put("finished", isLast)
        }
        // Results for later chunks are discarded; only the first text's callback reaches id.
        DttTTSManager.instanceLazy.streamText(argJson, NoOpTtsCallback())
    }
}
