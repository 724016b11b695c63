package unnamed

import android.content.Context
import com.meituan.ai.speech.fusetts.config.TTSEmbedInitConfig
import com.meituan.ai.speech.fusetts.config.TTSInitConfig

/**
 * 合成数据管理：串起合成器（在线/离线）、内存音频缓存、磁盘合成缓存和合成事件分发。
 * TtsTaskManager 通过它启动合成、读取播放数据、查询缓存与结束任务。
 */
class DataManager2 {
    private val tag = "DataManager"
    private val synthesisManager = TtsSynthesisManager()
    private val dispatcher = VoiceDataSynthesisDispatcher()
    private val voiceDataCache = VoiceDataCache()
    private val diskCache = ProxyDiskCache()
    private val delegatingListener = DelegatingTtsListener()
    private var currentParams: TtsSynthesisParams? = null
    @Volatile
    private var taskFinished = true

    /**
     * Tracks the end of the current synthesis for synthesis-only tasks.
     */
    private val finishTracker = object : TtsCallback {
        override fun onStart(params: TtsSynthesisParams) {
            taskFinished = false
        }

        override fun onData(params: TtsSynthesisParams, data: ByteArray?, length: Int) {
        }

        override fun onError(params: TtsSynthesisParams, errorCode: Int, errorMessage: String) {
            taskFinished = true
        }

        override fun onStateChanged(params: TtsSynthesisParams, ready: Boolean) {
            taskFinished = true
        }
    }

    fun init(context: Context, initConfig: TTSInitConfig) {
        TtsFuseLogger.logSessionless(tag, "init $initConfig")
        diskCache.initCache(context, initConfig.cacheMaxSize)
        val embedInitConfig = TTSEmbedInitConfig()
        embedInitConfig.isLoadLibraryByDynLoader = initConfig.shouldUseDyLoader
        embedInitConfig.ttsEmbedInitVoiceName = initConfig.defaultOfflineVoiceName
        if (initConfig.defaultLanguage.isNotEmpty()) {
            embedInitConfig.ttsEmbedDefaultLanguage = initConfig.defaultLanguage
        }
        embedInitConfig.ttsEmbedLoadVoiceNameList = initConfig.offlineVoiceNameList
        embedInitConfig.ttsEmbedLoadLanguageList = initConfig.languageList
        synthesisManager.initSynthesisManager(context, embedInitConfig)
    }

    fun isInitialized(params: TtsSynthesisParams?): Boolean {
        return synthesisManager.isSynthesizerReady(params)
    }

    fun isInitComplete(): Boolean {
        return synthesisManager.isInitialized()
    }

    fun updateParams(params: TtsSynthesisParams) {
        currentParams = params
    }

    fun currentParams(): TtsSynthesisParams? {
        return currentParams
    }

    fun canSynthesize(params: TtsSynthesisParams): Boolean {
        return synthesisManager.canSynthesize(params)
    }

    /**
     * Creates the synthesizer for the params' current mode (online or offline).
     */
    fun checkSynthesisReady(params: TtsSynthesisParams): Boolean {
        return synthesisManager.createSynthesizer(params)
    }

    /**
     * Synthesizes for playback: data goes to the memory cache that the player reads, the player
     * hears readiness and the end, and the whole audio is saved to the disk cache when enabled.
     */
    fun startSynthesis(params: TtsSynthesisParams, player: AudioTrackVoicePlayer2) {
        voiceDataCache.startSession(params.sessionId)
        dispatcher.listener = voiceDataCache
        dispatcher.readyCallback = player
        dispatcher.dataCallback = if (params.isCacheEnabled) {
            diskCache.initSaveSession(params.sessionId)
            diskCache.saveCallback
        } else {
            null
        }
        params.errorListener = dispatcher
        synthesisManager.startSynthesis(params)
    }

    /**
     * Synthesis without playback: events go to the given callback.
     */
    fun bindListener(params: TtsSynthesisParams, callback: SynthesisCallback) {
        delegatingListener.setListener(params.sessionId, object : SynthesisListener {
            override fun onStart(params: TtsSynthesisParams) {
                finishTracker.onStart(params)
                callback.onSynthesisStart(params)
            }

            override fun onData(params: TtsSynthesisParams, data: ByteArray?, length: Int) {
                callback.onDataReceived(params, data, length)
            }

            override fun onError(params: TtsSynthesisParams, code: Int, message: String) {
                finishTracker.onError(params, code, message)
                callback.onSynthesisFailed(params, code, message)
            }

            override fun onStateChanged(params: TtsSynthesisParams, finished: Boolean) {
                finishTracker.onStateChanged(params, finished)
                callback.onSynthesisComplete(params, finished)
            }

            override fun onFinish(params: TtsSynthesisParams, success: Boolean) {
                callback.onSynthesisComplete(params, success)
            }
        })
        dispatcher.listener = delegatingListener
        dispatcher.readyCallback = null
        dispatcher.dataCallback = null
        params.errorListener = dispatcher
        synthesisManager.startSynthesis(params)
    }

    fun readData(params: TtsSynthesisParams, buffer: ByteArray): Int {
        return voiceDataCache.readVoiceData(params.sessionId, buffer)
    }

    fun getCachedData(params: TtsSynthesisParams): ArrayList<Byte> {
        return diskCache.getSynthesisCacheData(params)
    }

    fun clearTask(params: TtsSynthesisParams?) {
        synthesisManager.stopSynthesis(params)
    }

    fun isTaskFinished(params: TtsSynthesisParams?): Boolean {
        return taskFinished
    }

    fun release() {
        synthesisManager.release()
    }
}
