/*
 * Provides one shared entry point for starting, stopping, pausing and resuming speech synthesis,
 * and for looking up voice model info. initTTSManager stores the application context, registers
 * the init callback, sets the environment and starts a Horn config listener. It then initializes
 * DataManager2 and queues network-logger setup on a background thread. start turns the caller's
 * config into TtsSynthesisParams and runs a chain of checks that stops at the first error,
 * reporting any failure through TTSCallbackDispatcher. Otherwise it hands the params to
 * TtsTaskManager and records them in DataManager2, which is where stop, pause and resume later
 * fetch the current session's params.
 */
package com.meituan.ai.speech.fusetts

import android.content.Context
import android.support.annotation.Keep
import android.text.TextUtils
import com.meituan.ai.speech.fusetts.callback.ModelInfoCallback
import com.meituan.ai.speech.fusetts.callback.ModelLoadCallback
import com.meituan.ai.speech.fusetts.callback.TTSCallback
import com.meituan.ai.speech.fusetts.config.ITTSEnvironment
import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig
import com.meituan.ai.speech.fusetts.embed.dddresource.DddResourceManager
import com.meituan.android.common.horn.Horn
import com.meituan.android.common.horn.HornCallback
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONObject
import unnamed.ConfigValidator
import unnamed.DataManager2
import unnamed.FuseTtsConfig
import unnamed.SynthesisConfigFactory
import unnamed.TTSCallbackDispatcher
import unnamed.TtsError
import unnamed.TtsFuseLogger
import unnamed.TtsNetLogger
import unnamed.TtsSynthesisParams
import unnamed.TtsTaskManager

@Keep
class TTSManager {
    /*log tag*/
    private lateinit var TAG: String
    /**
     * Null until initTTSManager runs, and then holds the application context. hadCallInit and
     * checkInitStatus treat a non-null value as proof that init was called.
     */
    var mContext: Context? = null
    lateinit var mTTSTaskManager: TtsTaskManager
    /**
     * Created in the init block. The same instance is passed to TtsTaskManager, so both objects
     * see the same current params.
     */
    lateinit var mDataManager: DataManager2
    /**
     * Empty until the first start. Each start rebuilds it from the config's task type.
     */
    lateinit var mCurrentSessionId: String
    /**
     * A single-thread executor, so queued init jobs run one at a time in the order they were
     * submitted.
     */
    lateinit var performInitThreadPool: ExecutorService

    var mCurrentTaskMode = -1

    /**
     * 检测 TTS 的初始化状态
     */
    private fun checkInitStatus(ttsActualSynConfig: TtsSynthesisParams?, from: String): TtsError? {
        // The missing-context case is checked first. Only after that is DataManager2 asked about
        // the given params, which may be null when stop, pause or resume run with no session.
        if (mContext == null) {
            // 未初始化
            return TtsError(605001, "$from TTS未调用初始化")
        } else if (!mDataManager.isInitialized(ttsActualSynConfig)) {
            // 初始化未成功
            return TtsError(605002, "$from TTS未初始化成功")
        }
        return null
    }

    /**
     * 检查播放参数是否合法
     */
    private fun checkPlayParam(ttsActualSynConfig: TtsSynthesisParams): TtsError? {
        // 检查采样率是否合法
        if (!checkSampleRate(ttsActualSynConfig.playSampleRate)) {
            // All four play-parameter failures share code 605106 and differ only in their message.
            return TtsError(605106, "采样率不正确")
        }
        // 检查输出的音频格式是否合法
        if (!checkOutputAudioFormat(ttsActualSynConfig.encoding)) {
            return TtsError(605106, "语音格式不正确")
        }
        // Both bounds are inclusive: a volume of 0 or 100 passes, while 101 fails.
        if (ttsActualSynConfig.volume < 0 || ttsActualSynConfig.volume > 100) {
            return TtsError(605106, "音量不正确，取值范围应在0-100")
        }
        if (ttsActualSynConfig.speed < 0 || ttsActualSynConfig.speed > 100) {
            return TtsError(605106, "语速不正确，取值范围应在0-100")
        }
        return null
    }

    /**
     * start()前业务参数校验
     */
    private fun checkStartAuthParams(ttsActualSynConfig: TtsSynthesisParams): TtsError? {
        // TextUtils.isEmpty treats both null and "" as empty. If either credential is missing, the
        // result is 605101.
        if (TextUtils.isEmpty(ttsActualSynConfig.appKey) || TextUtils.isEmpty(ttsActualSynConfig.token)) {
            return TtsError(605101, "鉴权参数为空")
        }
        return null
    }

    /**
     * 检测是否重复调用了开始 TTS 接口
     */
    private fun checkStartRepeatCall(ttsActualSynConfig: TtsSynthesisParams): TtsError? {
        // Whether a start is still pending is decided by the task manager's own state.
        if (mTTSTaskManager.isRecallPending()) {
            return TtsError(605201, "重复调用开始TTS")
        }
        return null
    }

    /***
     * 校验合成配置
     *
     * @param text 待合成文本
     * @param ttsSynthesisConfig [TTSSynthesisConfig] 本次合成的配置
     * @param ttsActualSynConfig 实际合成配置
     * @return 合法 - 为null，非法 - 返回非法的 [TtsError]
     */
    private fun checkTtsConfig(
        text: String,
        ttsSynthesisConfig: TTSSynthesisConfig,
        ttsActualSynConfig: TtsSynthesisParams
    ): TtsError? {
        // 用户是否设置了 config
        if (!ttsSynthesisConfig.isInit) {
            // The user config's isInit flag is checked before the text, so an unset config reports
            // 605101 even when the text is also empty.
            return TtsError(605101, "参数未初始化")
        }
        if (TextUtils.isEmpty(text)) {
            return TtsError(605103, "合成文本为空")
        }
        // The two update steps change the params only after validation passes. Because start calls
        // checkPlayParam afterwards, that check sees the adjusted params.
        var error = checkTtsSynthesisConfig(ttsActualSynConfig)
        if (error == null) {
            updateAudioFormatAndSampleRate(ttsActualSynConfig)
            updateSaveSynthesisCache(ttsActualSynConfig)
        }
        return error
    }

    /**
     * 检测合成配置参数是否合法
     */
    private fun checkTtsSynthesisConfig(ttsActualSynConfig: TtsSynthesisParams): TtsError? {
        // Validator codes come back as 0 for success. The speaker is checked only when the text
        // passes, and any code not listed in the when below falls through to null.
        var code = ConfigValidator.checkSynText(ttsActualSynConfig.text)
        if (code == 0) {
            code = ConfigValidator.checkVoiceName(ttsActualSynConfig.speaker)
        }
        when (code) {
            -14 -> return TtsError(
                605105,
                "发音人不合法，请使用正确的发音人"
            )
            -13 -> return TtsError(
                605105,
                "发音人不能为空"
            )
            -1 -> return TtsError(
                605103,
                "合成文本为空"
            )
            -2 -> return TtsError(
                605104,
                "合成文本过长，不得超过600字节"
            )
        }
        return null
    }

    private fun updateAudioFormatAndSampleRate(ttsActualSynConfig: TtsSynthesisParams) {
    }

    /**
     * 按需关闭合成缓存
     */
    private fun updateSaveSynthesisCache(ttsActualSynConfig: TtsSynthesisParams) {
        // Caching is switched off when channels is 0 and the encoding is not "pcm". For example,
        // channels 0 with "mp3" disables it, while channels 1 with "mp3" leaves it as it was.
        if (ttsActualSynConfig.channels == 0 && ttsActualSynConfig.encoding != "pcm") {
            ttsActualSynConfig.isCacheEnabled = false
        }
    }

    /*****************      对外接口开始      *******************/

    /**
     * 初始化TTS参数（同步接口）
     * @param context
     */
    @Synchronized
    fun initTTSManager(context: Context, environment: ITTSEnvironment, callback: TTSCallback?) {
        TtsFuseLogger.logSessionlessOrNone(TAG, "initTTSManager~~~~")
        // The context is stored first so that any later check made during or after init sees init
        // as called.
        mContext = context.applicationContext
        TTSCallbackDispatcher.setInitCallback(callback)
        // The callback is set before onInitStart so that the start event can reach it.
        TTSCallbackDispatcher.onInitStart()
        FuseTtsConfig.setEnvironment(context.applicationContext, environment)
        hornInit(context)
        // Runs on the caller's thread while this method holds the instance lock.
        mDataManager.init(mContext!!, environment.ttsInitConfig())
        // Network-logger setup is moved onto the executor so it does not delay the return of init.
        performInitThreadPool.execute(object : Runnable {
            override fun run() {
                TtsNetLogger.init(mContext!!)
            }
        })
    }

    /**
     * 开始合成指令
     * @param text  合成的文本
     * @param config 设置合成的参数（用户设置的）
     * @param callback   回调事件
     */
    @Synchronized
    fun start(
        text: String,
        config: TTSSynthesisConfig,
        callback: TTSCallback?
    ) {
        TtsFuseLogger.logSessionlessOrNone(TAG, "startTTS")
        // The event callback is replaced on every start, so earlier listeners stop receiving
        // events.
        TTSCallbackDispatcher.setEventCallback(callback)
        mCurrentTaskMode = config.taskType
        mCurrentSessionId = FuseTtsConfig.buildSessionId(mCurrentTaskMode)
        val actualConfig = SynthesisConfigFactory.instance
            .createActualSynConfig(mCurrentSessionId, text, config)
        // The start event fires before any validation, so a failed start still emits onTTSStart
        // followed by onTTSFailed.
        TTSCallbackDispatcher.onTTSStart(actualConfig)

        // Each check runs only if the ones before it passed. The order is init, repeat call,
        // credentials, text/voice config, then play params.
        var error = checkInitStatus(actualConfig, "tts start")
        if (error == null) {
            error = checkStartRepeatCall(actualConfig)
        }
        if (error == null) {
            error = checkStartAuthParams(actualConfig)
        }
        if (error == null) {
            error = checkTtsConfig(text, config, actualConfig)
        }
        if (error == null) {
            error = checkPlayParam(actualConfig)
        }
        if (!hadCallInit()) {
            error = TtsError(
                605001,
                "TTS未初始化，context is null"
            )
        }
        if (error != null) {
            TTSCallbackDispatcher.onTTSFailed(
                actualConfig, error.errorCode,
                error.errorMessage
            )
            return
        }
        // The task is started before the params are recorded. After this call, currentParams
        // returns the params from the latest start.
        mTTSTaskManager.startTTS(actualConfig)
        mDataManager.updateParams(actualConfig)
    }

    /**
     * 停止合成指令
     */
    @Synchronized
    fun stop() {
        // These are the params recorded by the latest successful start. They are null if no start
        // has succeeded.
        val actualConfig: TtsSynthesisParams? = mDataManager.currentParams()
        TtsFuseLogger.logWithSessionOrNone(TAG, "stopTTS", actualConfig)
        if (actualConfig != null) {
            // The params are marked paused and onTTSStop is emitted before the init check runs.
            actualConfig.isPaused = true
            TTSCallbackDispatcher.onTTSStop(actualConfig)
            // For prepared params, the method returns here, so neither cancelTask nor onTTSStopped
            // runs.
            if (actualConfig.isPrepared) {
                return
            }
        }
        val error = checkInitStatus(actualConfig, "tts stop")
        if (error == null) {
            mTTSTaskManager.cancelTask(actualConfig)
            if (actualConfig != null) {
                TTSCallbackDispatcher.onTTSStopped(actualConfig)
            }
        } else {
            TTSCallbackDispatcher.onTTSFailed(
                actualConfig, error.errorCode,
                error.errorMessage
            )
        }
    }

    /**
     * 暂停播放
     */
    @Synchronized
    fun pause() {
        val actualConfig: TtsSynthesisParams? = mDataManager.currentParams()
        TtsFuseLogger.logWithSessionOrNone(TAG, "pausePlay", actualConfig)
        val error = checkInitStatus(actualConfig, "tts pause")
        if (error == null) {
            // Unlike resume, the pause callback fires only after the task manager has acted.
            mTTSTaskManager.pausePlay(actualConfig)
            if (actualConfig != null) {
                TTSCallbackDispatcher.onTTSPause(actualConfig)
            }
        } else {
            TTSCallbackDispatcher.onTTSFailed(
                actualConfig, error.errorCode,
                error.errorMessage
            )
        }
    }

    /**
     * 恢复播放
     */
    @Synchronized
    fun resume() {
        val ttsActualSynConfig: TtsSynthesisParams? = mDataManager.currentParams()
        TtsFuseLogger.logWithSessionOrNone(TAG, "resumePlay", ttsActualSynConfig)
        val error = checkInitStatus(ttsActualSynConfig, "tts pause")
        if (error == null) {
            if (ttsActualSynConfig != null) {
                // The resume callback fires before resumePlay is called.
                TTSCallbackDispatcher.onTTSResume(ttsActualSynConfig)
            }
            mTTSTaskManager.resumePlay(ttsActualSynConfig)
        } else {
            TTSCallbackDispatcher.onTTSFailed(
                ttsActualSynConfig, error.errorCode,
                error.errorMessage
            )
        }
    }

    /**
     * This method is not synchronized itself, but stop is. The event callback is cleared first, so
     * stop runs with no caller event callback set, and resources are released only after stop
     * returns.
     */
    fun release() {
        TTSCallbackDispatcher.setEventCallback(null)
        stop()
        mTTSTaskManager.releaseResources()
    }

    fun getContext(): Context {
        // Throws NullPointerException if called before initTTSManager.
        return mContext!!
    }

    fun getDataManager(): DataManager2 {
        return mDataManager
    }

    fun getLocalModelInfo(voiceName: String, infoCallback: ModelInfoCallback) {
        // Looks up info on a model stored on the device.
        DddResourceManager.getLocalModelInfo(voiceName, infoCallback)
    }

    fun getRemoteModelInfo(voiceName: String, infoCallback: ModelInfoCallback) {
        // Asks for the model's version info through DddResourceManager.getModelVersion.
        DddResourceManager.getModelVersion(voiceName, infoCallback)
    }

    /**
     * 是否已调用初始化
     */
    fun hadCallInit(): Boolean {
        return mContext != null
    }

    /**
     * Reports overall init completion. This is separate from the per-params isInitialized check
     * used in checkInitStatus.
     */
    fun isTTSInitComplete(): Boolean {
        return getDataManager().isInitComplete()
    }

    fun loadRemoteModel(voiceName: String, infoCallback: ModelLoadCallback) {
        // Loads model info from the network, with progress reported through the ModelLoadCallback.
        DddResourceManager.getNetModelInfo(voiceName, infoCallback)
    }

    /*******************      对外接口结束      *******************/
    /**********************   内部接口开始   **********************/
    private fun checkOutputAudioFormat(audioFormat: String): Boolean {
        // The match is exact and case-sensitive, so "PCM" is rejected.
        return (audioFormat == "pcm" || audioFormat == "mp3")
    }

    private fun checkSampleRate(sampleRate: Int): Boolean {
        // Only these five rates pass; for example, 44100 is rejected.
        return (sampleRate == 8000
                || sampleRate == 16000
                || sampleRate == 24000
                || sampleRate == 32000
                || sampleRate == 48000)
    }

    /**
     * 用于初始化horn
     * @param application
     */
    private fun hornInit(application: Context) {
        // Horn debug mode is turned on for the same config key only when the SDK's debug flag is
        // set.
        if (FuseTtsConfig.isDebugEnabled) {
            Horn.debug(application, "AiSpeechSdkConfig", true)
        }
        // Every time the config changes, the raw result string is logged. Parse errors are caught
        // and ignored, so a bad payload never escapes the callback.
        Horn.register("AiSpeechSdkConfig", object : HornCallback {
            override fun onChanged(b: Boolean, s: String?) {
                TtsFuseLogger.logSessionlessOrNone(TAG, "hornInit: result=$s")
                try {
                    JSONObject(s)
                } catch (e: Exception) {
                }
            }
        })
    }

    companion object {
        /**
         * SYNCHRONIZED lazy initialization means concurrent first calls to instance all get the
         * same object.
         */
        val instance: TTSManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TTSManager()
        }
    }

    init {
        TAG = "TTSManager"
        // The init block assigns every lateinit field at construction time. Because of that, no
        // method can reach an uninitialized property.
        mDataManager = DataManager2()
        mTTSTaskManager = TtsTaskManager(mDataManager)
        mCurrentSessionId = ""
        mCurrentTaskMode = -1
        performInitThreadPool = Executors.newSingleThreadExecutor()
    }
    /**********************   内部接口结束   **********************/
}
