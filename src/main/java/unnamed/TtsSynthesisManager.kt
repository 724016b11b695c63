/*
 * Attaches a synthesizer to each synthesis params object, then forwards start and stop to it as
 * item added and removed. createSynthesizer picks an HttpTtsFetcher for online configs or an
 * EmbedTtsSynthesizer over the shared embedded engine otherwise, storing it in the config's
 * audioSink, so it must run before startSynthesis or stopSynthesis reach anything. Mode-three
 * configs also depend on the embedded engine, which initSynthesisManager starts and reports on
 * through callbacks and release shuts down.
 */
package unnamed

import android.content.Context
import com.meituan.ai.speech.fusetts.config.TTSEmbedInitConfig

class TtsSynthesisManager {

    private var params: TtsApiProvider
    private var speaker: String
    private var extras: MutableList<String>
    private var engine: TtsEmbedManager
    private var initialized = false

    init {
        engine = TtsEmbedManager()
        params = TtsApiProvider()
        speaker = ""
        extras = mutableListOf()
    }


    private fun createOfflineSynthesizer(): ItemChangeListener {
        return EmbedTtsSynthesizer(engine)
    }


    private fun createOnlineSynthesizer(): ItemChangeListener {
        val onlineSynthesizer = HttpTtsFetcher()
        onlineSynthesizer.setHttpTtsService(params)
        onlineSynthesizer.setDomain(speaker)
        onlineSynthesizer.setBlackList(extras)
        return onlineSynthesizer
    }

    /**
     * Passes for a null config or any config not in mode three; a mode-three config passes only
     * once the engine reports init success.
     */
    fun isSynthesizerReady(ttsActualSynConfig: TtsSynthesisParams?): Boolean {
        return ttsActualSynConfig == null || !ttsActualSynConfig.isModeThree() || engine.isEngineInitSuccess()

    }

    /**
     * 创建合成器
     *
     * @return 是否创建成功
     */
    fun createSynthesizer(ttsActualSynConfig: TtsSynthesisParams): Boolean {
        // Example: a mode-three config used before engine init succeeds is rejected here, logged,
        // and gets no audioSink.
        val checkSynthesizerInit = isSynthesizerReady(ttsActualSynConfig)
        if (!checkSynthesizerInit) {
            TtsFuseLogger.logWithSessionInfo(
                TAG,
                "createSynthesizer checkSynthesizerInit = false",
                ttsActualSynConfig
            )
            return false
        }
        return try {
            TtsFuseLogger.logWithSession(TAG, "createSynthesizer", ttsActualSynConfig)
            if (ttsActualSynConfig.isOnline) {
                ttsActualSynConfig.audioSink = createOnlineSynthesizer()
            } else {
                ttsActualSynConfig.audioSink = createOfflineSynthesizer()
            }

            true
        } catch (e: Exception) {
            // Any exception while building a synthesizer is printed and reported as false instead
            // of thrown.
            e.printStackTrace()
            false
        }
    }

    fun initSynthesisManager(context: Context, ttsEmbedInitConfig: TTSEmbedInitConfig) {
        TtsFuseLogger.logSessionless(TAG, "initSynthesisManager")
        engine.init(context, ttsEmbedInitConfig, object : StatusCallback2 {
            override fun onStateChanged(success: Boolean) {
                // Set whenever the state callback fires, whether success is true or false; onError
                // leaves it unchanged.
                initialized = true
                TTSCallbackDispatcher.onInitComplete(success)
                TtsNetLogger.reportInitResult(context, success)
            }

            override fun onError(code: Int, message: String) {
                TTSCallbackDispatcher.onInitFailed(
                    605350, "errorCode:$code message:$message"
                )
                TtsNetLogger.reportInitResult(context, false)
            }

            override fun onComplete() {

            }
        })

    }

    /**
     * Like isSynthesizerReady, but a mode-three config must also have the engine able to
     * synthesize.
     */
    fun canSynthesize(ttsActualSynConfig: TtsSynthesisParams?): Boolean {
        if (!isSynthesizerReady(ttsActualSynConfig)) {
            return false
        }
        return ttsActualSynConfig == null || !ttsActualSynConfig.isModeThree() || engine.isEngineCanSynthesis()
    }


    /**
     * 开始合成
     */
    fun startSynthesis(ttsActualSynConfig: TtsSynthesisParams) {
        if (isSynthesizerReady(ttsActualSynConfig)) {
            TtsFuseLogger.logWithSession(
                TAG,
                "startSynthesis isOnline-" + ttsActualSynConfig.isOnline,
                ttsActualSynConfig
            )
            // The config reaches its synthesizer only when an errorListener is set and audioSink
            // is non-null; otherwise the call does nothing.
            if (ttsActualSynConfig.errorListener != null) {

                ttsActualSynConfig.audioSink?.onItemAdded(ttsActualSynConfig)
            }
        } else {
            TtsFuseLogger.logWithSessionInfo(TAG, "还未初始化", ttsActualSynConfig)
        }
    }

    /**
     * 停止合成
     */
    fun stopSynthesis(ttsActualSynConfig: TtsSynthesisParams?) {
        TtsFuseLogger.logWithSession(TAG, "stopSynthesis", ttsActualSynConfig)
        // A null config or one without an audioSink is only logged.
        ttsActualSynConfig?.run {
            audioSink?.onItemRemoved(this)
        }

    }

    fun isInitialized(): Boolean {
        return initialized
    }

    fun release() {
        engine.release()
    }

    private val TAG = "SynthesisManager"

    companion object {
        init {
            com.meituan.android.paladin.a.c(-9093748323648906946L)
        }
    }
}
