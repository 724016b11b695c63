/*
 * Single entry point for text-to-speech requests given as JSON: each method reads its fields,
 * checks authorization, session and input, and hands the work to a DttTTSTaskManager built over a
 * DataManager. init passes the app and secret keys to requestToken. startSpeech fails with 100000
 * unless AuthManager accepts the app key, then binds the callback and starts synthesis. streamText
 * adds text to a session, and stopSpeech resets the task manager. init, startSpeech, streamText
 * and stopSpeech are synchronized on the one instance, so they never interleave.
 */
package com.sankuai.meituan.ditto.base.platform.player.tts

import android.content.Context
import org.json.JSONObject
import unnamed.AuthManager
import unnamed.DataManager
import unnamed.DttTTSTaskManager
import unnamed.Logger8
import unnamed.ResultCallback14

class DttTTSManager private constructor() {
    
    var tag: String = "DttTTSManager"
    var context: Context? = null
    /**
     * Upper bound in String length (UTF-16 units): a 600-unit text passes, 601 fails with 100202.
     */
    private var maxTextLength = 600

    var engine: DataManager = DataManager()
    /**
     * The controller keeps the DataManager object it was given here, so assigning a new engine
     * later does not change what the controller uses.
     */
    private var ttsController: DttTTSTaskManager = DttTTSTaskManager(engine)

    @Synchronized
    fun init(context: Context, argsJson: JSONObject, callback: ResultCallback14) {
        this.context = context

        // {
        //     "app_key": "App Key",
        //     "secret_key": "Secret Key",
        // }

        val appKey = argsJson.optString("app_key", "")
        // Missing keys become empty strings and are still sent to requestToken; the outcome is
        // reported through the callback.
        val secretKey = argsJson.optString("secret_key", "")
        
        ttsController.requestToken(appKey, secretKey, callback)
    }

    /**
     * Returns true when the text is rejected and the failure has already been reported, so callers
     * just return; false means the text may be used.
     */
    private fun validateText(text: String?, callback: ResultCallback14): Boolean {
        if (text.isNullOrEmpty()) {
            callback.onFail(100201, "文本为空")
            return true
        }
        if (text.length > maxTextLength) {
            callback.onFail(100202, "文本过长")
            return true
        }
        return false
    }
    
    /**
     * Checks run in order voice, speed, volume, sample rate, and only the first failure is
     * reported: speed 120 with volume -1 yields just 100402.
     */
    private fun validateConfig(ttsConfig: DttTTSConfig, callback: ResultCallback14): Boolean {
        if (ttsConfig.voiceName.isEmpty()) {
            callback.onFail(100404, "发音人为空")
            return true
        }
        if(ttsConfig.speed > 100 || ttsConfig.speed < 0) {
            callback.onFail(100402, "语速配置错误 [0~100]")
            return true
        }
        if(ttsConfig.volume > 100 || ttsConfig.volume < 0) {
            callback.onFail(100401, "音量配置错误 [0~100]")
            return true
        }
        // Only these exact rates pass; 22050, for example, fails with 100403.
        if(!intArrayOf(8000, 16000, 24000, 32000, 48000).contains(ttsConfig.sampleRate)) {
            callback.onFail(100403, "采样率错误 [8000, 16000, 24000, 32000, 48000]")
            return true
        }
        
        return false
    }

    @Synchronized    
    fun stopSpeech(argsJson: JSONObject, callback: ResultCallback14) {
        // {
        //     "session_id": "sessionId",
        //     "force_clear_session_id": true/false
        // }

        val sessionId = argsJson.optString("session_id")
        // When forced, the session check below is skipped, so the reset happens even for a stale
        // sessionId.
        val forceStop = argsJson.optBoolean("force_clear_session_id", false)

        Logger8.ReachLogger.log(tag, "stopTextTranslateAndVoicePlayer sessionId:$sessionId forceStop:$forceStop")

        if (forceStop) {
            ttsController.reset()
            callback.onSuccess("")
            return
        }
        
        // A non-forced stop for a session other than the current one reports 100101 and leaves the
        // task manager untouched.
        if (AuthManager.isSessionChanged(sessionId)) {
            Logger8.ReachLogger.log(tag, "sessionId Invalid sessionId:$sessionId currentSessionId:${AuthManager.sessionId}")
            callback.onFail(100101, "无效的sessionId")
            return
        }

        ttsController.reset()
        callback.onSuccess("")
    }
    
    @Synchronized
    fun startSpeech(argsJson: JSONObject, callback: ResultCallback14) {
        // {
        //     "app_key": "<app_key>",
        //     "session_id": "1234567890",
        //     "text": "测试一段文本",
        //     "finished": true,
        //     "tts_params": {
        //         "voice_name": "xiaomei",
        //         "sample_rate": 24000,
        //         "speed": 50,
        //         "volume": 50
        //     }
        // }

        val appKey = argsJson.optString("app_key", "")
        val sessionId = argsJson.optString("session_id", "")
        val text = argsJson.optString("text", "")
        val finished = argsJson.optBoolean("finished", false)
        // Starts from the defaults; if tts_params is absent they are kept, and only its four keys
        // are read.
        val ttsConfig = DttTTSConfig()
        
        val ttsParams = argsJson.optJSONObject("tts_params")
        if (ttsParams != null) {
            ttsConfig.voiceName = ttsParams.optString("voice_name", "xiaomei")
            ttsConfig.speed = ttsParams.optInt("speed", 50)
            ttsConfig.volume = ttsParams.optInt("volume", 50)
            ttsConfig.sampleRate = ttsParams.optInt("sample_rate", 16000)
        }

        // Checks run as authorization, session, text, then config; the first failure returns
        // before any callback is bound or synthesis starts.
        if (!AuthManager.isAuthorized(appKey)) {
            callback.onFail(100000, "未调用初始化或初始化失败")
            return
        }
        
        if (AuthManager.isSessionChanged(sessionId)) {
            Logger8.ReachLogger.log(tag, "sessionId Invalid sessionId:$sessionId currentSessionId:${AuthManager.sessionId}")
            callback.onFail(100001, "无效的sessionId")
            return
        }

        if (validateText(text, callback)) {
            return
        }
        
        if (validateConfig(ttsConfig, callback)) {
            return
        }
        
        ttsController.bindPlayerCallback(callback)
        ttsController.startTextToVoice(ttsConfig, text, sessionId, finished, callback)
    }

    @Synchronized
    fun streamText(argsJson: JSONObject, callback: ResultCallback14) {
        // Unlike startSpeech, there is no app-key check and no tts_params, so only session and
        // text are validated.
        val text = argsJson.optString("text", "")
        val sessionId = argsJson.optString("session_id", "")
        val finished = argsJson.optBoolean("finished", false)

        if (AuthManager.isSessionChanged(sessionId)) {
            Logger8.ReachLogger.log(tag, "sessionId Invalid sessionId:$sessionId currentSessionId:${AuthManager.sessionId}")
            callback.onFail(100001, "无效的sessionId")
            return
        }

        if (validateText(text, callback)) {
            return
        }

        ttsController.translateTextToVoice(text, sessionId, finished, callback)
    }
    
    fun getCurrentSessionId(): Int = ttsController.getPlayState()

    /**
     * Neither this method nor release is synchronized, unlike the request methods above.
     */
    fun resetSession(callback: ResultCallback14) {
        ttsController.addCallback(callback)
    }

    fun release(callback: ResultCallback14) {
        ttsController.removeCallback(callback)
    }

    
    companion object {
        init {
            com.meituan.android.paladin.a.c(3021609460461192657L)
        }

        /**
         * SYNCHRONIZED lazy creation builds exactly one instance on first access, even under
         * concurrent calls; getInstance and instanceLazy return the same object.
         */
        val instanceLazy: DttTTSManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DttTTSManager()
        }

        fun getInstance(): DttTTSManager = instanceLazy
    }
}
