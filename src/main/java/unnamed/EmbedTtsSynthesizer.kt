/*
 * Runs offline text-to-speech requests on an embedded engine and passes engine callbacks on to
 * each request's errorListener. onItemAdded checks that the engine is ready and loads the speaker
 * and language resource when it differs from the loaded one. startSynthesis then records the
 * request in currentConfig and starts the engine with this object as its listener. Engine
 * callbacks reset the counters, number the data frames, time the first frame and report
 * completion, while failSynthesis reports errors and clears currentConfig. Data and failure
 * callbacks act on currentConfig rather than on their argument, so only one request is tracked at
 * a time.
 */
package unnamed

import android.content.Context
import com.meituan.ai.speech.fusetts.TTSManager
import com.meituan.ai.speech.fusetts.embed.dddresource.LoadDDDResourceCallback
import com.meituan.ai.speech.fusetts.embed.engine.IEmbedEngineListener
import com.meituan.android.cipstorage.CIPStorageCenter
import com.meituan.met.mercury.load.core.DDResource
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 离线合成
 */
class EmbedTtsSynthesizer(
    private val embedTtsManager: TtsEmbedManager,
) : IEmbedEngineListener,
    ItemChangeListener {
    private var logTag: String = ""
    /**
     * Request the engine is working on. startSynthesis sets it, and failSynthesis or an init error
     * clears it. Data and failure callbacks report against it.
     */
    private var currentConfig: TtsSynthesisParams? = null
    /**
     * Real-time factor taken from the last finishing data frame; it is only logged when synthesis
     * completes.
     */
    private var synRtf = 0.0
    /**
     * Milliseconds from engineSynthesisStart to frame 0. For example, a start at 1000 and a first
     * frame at 1180 gives 180.
     */
    private var synHeadTime = 0
    private var startTime = 0L

    /**
     * 已收到的数据帧计数，首帧为 0
     *
     */
    private var receivedChunkCount: Int = -1

    init {
        // When PatchProxy supports this call for changeQuickRedirect, accessDispatch runs instead
        // and logTag keeps its empty value. Every method below uses the same guard and skips its
        // own body in that case.
        if (PatchProxy.isSupport(arrayOf(embedTtsManager), this, changeQuickRedirect, 931401)) {
            PatchProxy.accessDispatch(arrayOf(embedTtsManager), this, changeQuickRedirect, 931401)
        } else {
            logTag = "EmbedSynthesizer"
        }
    }

    /**
     * 满足合成条件:
     *  1. 引擎资源已初始化完成
     *  2. 合成资源下载成功
     */
    override fun onItemAdded(config: TtsSynthesisParams) {
        if (PatchProxy.isSupport(arrayOf(config), this, changeQuickRedirect, 11307959)) {
            PatchProxy.accessDispatch(arrayOf(config), this, changeQuickRedirect, 11307959)

            return
        }
        TtsFuseLogger.logWithSession(
            logTag,
            "startEmbedSynthesis ${config.speaker}, currentVoiceName=${embedTtsManager.currentVoiceName}" +
                " currentLanguageName=${embedTtsManager.currentLanguage}",
            config,
        )
        // When the engine is not ready, the request fails at once even though a re-init is
        // started; the retry callback does not resubmit this request.
        if (!embedTtsManager.isEngineCanSynthesis()) {
            // 重试初始化引擎
            embedTtsManager.retryInit(object : StatusCallback2 {
                override fun onComplete() {
                }

                override fun onStateChanged(isReady: Boolean) {
                }

                // Only the error path does anything: it drops the tracked request.
                override fun onError(code: Int, message: String) {
                    currentConfig = null
                }
            }
            )
            // Code 605353 is used when the init resource load failed, and 605351 when resources
            // loaded but the engine is still not ready.
            if (!embedTtsManager.isEngineInitResourceLoadSuccess) {
                failSynthesis(config, 605353, "离线资源下载失败")
            } else {
                failSynthesis(config, 605351, "离线 engine 还未初始化成功")
            }
            return
        }

        // 资源已加载，进行合成

        // 如果当前加载的资源是支持 config 所需要的资源，直接开始合成
        if (config.speaker == embedTtsManager.currentVoiceName && config.language == embedTtsManager.currentLanguage) {
            startSynthesis(config)
        } else {
            embedTtsManager.loadEmbedResource(config.speaker, config.language, object : LoadDDDResourceCallback {
                override fun onLoadSuccess(ddResource: DDResource?) {
                }

                // Synthesis starts only after all resources load, and a request that became busy
                // in the meantime is skipped. The per-resource onLoadSuccess is ignored.
                override fun onAllLoadSuccess(ddResourceList: MutableList<DDResource>) {
                    if (!config.isBusy) {
                        startSynthesis(config)
                    }
                }

                override fun onLoadFail(code: Int, errorMsg: String) {
                    failSynthesis(config, code, errorMsg)
                }
            }
            )
        }
    }

    override fun onItemRemoved(config: TtsSynthesisParams?) {
        if (PatchProxy.isSupport(arrayOf(config), this, changeQuickRedirect, 6249019)) {
            PatchProxy.accessDispatch(arrayOf(config), this, changeQuickRedirect, 6249019)

            return
        }
        TtsFuseLogger.logWithSession(logTag, "stopEmbedSynthesis", config)
        // The engine is stopped only for the tracked session. If both currentConfig and config are
        // null, the null ids compare equal and stopEngineSynthesis receives null.
        if (currentConfig?.sessionId == config?.sessionId) {
            embedTtsManager.stopEngineSynthesis(config)
        }
    }

    private fun startSynthesis(config: TtsSynthesisParams) {
        if (PatchProxy.isSupport(arrayOf(config), this, changeQuickRedirect, 1229057)) {
            PatchProxy.accessDispatch(arrayOf(config), this, changeQuickRedirect, 1229057)

            return
        }
        TtsFuseLogger.logWithSession(logTag, "startSynthesis ${config.speaker} ${config.language}", config)
        // A busy request is skipped silently, with no error reported.
        if (config.isBusy) {
            return
        }
        // Set before the engine starts, because data and failure callbacks read currentConfig and
        // not their own argument.
        this.currentConfig = config
        // A false return from the engine becomes error 605352.
        if (!embedTtsManager.startEngineSynthesis(config, this)) {
            failSynthesis(config, 605352, "合成出现中断")
        }
    }

    private fun failSynthesis(config: TtsSynthesisParams?, code: Int, errMessage: String?) {
        if (PatchProxy.isSupport(arrayOf(config, code, errMessage), this, changeQuickRedirect, 3122428)) {
            PatchProxy.accessDispatch(arrayOf(config, code, errMessage), this, changeQuickRedirect, 3122428)

            return
        }
        // A null message is passed on as an empty string. Clearing currentConfig afterwards means
        // later data frames for this request are dropped.
        config?.errorListener?.onError(config, code, errMessage ?: "")
        currentConfig = null
    }

    override fun engineSynthesisStart(config: TtsSynthesisParams) {
        if (PatchProxy.isSupport(arrayOf(config), this, changeQuickRedirect, 14660260)) {
            PatchProxy.accessDispatch(arrayOf(config), this, changeQuickRedirect, 14660260)

            return
        }
        TtsFuseLogger.logWithSession(logTag, "engineSynthesisStart", config)

        // Resetting to -1 lets the first data frame be numbered 0; the new startTime restarts
        // timing for synHeadTime and synDuration.
        receivedChunkCount = -1
        startTime = System.currentTimeMillis()
        config.errorListener?.onStart(config)
    }

    override fun engineSynthesisComplete(config: TtsSynthesisParams, success: Boolean) {
        if (PatchProxy.isSupport(arrayOf(config, (if (success) 1 else 0).toByte()), this, changeQuickRedirect, 14356808)) {
            PatchProxy.accessDispatch(arrayOf(config, (if (success) 1 else 0).toByte()), this, changeQuickRedirect, 14356808)

            return
        }
        // The duration covers engineSynthesisStart to now. onStateChanged is sent with true
        // whether success is true or false.
        val synDuration = (System.currentTimeMillis() - startTime).toInt()
        TtsFuseLogger.logWithSession(
            logTag,
            "离线合成完成--engineSynthesisComplete success=$success--synDuration=$synDuration, synRtf=$synRtf, synHeadTime=$synHeadTime",
            config,
        )
        config.errorListener?.onStateChanged(config, true)
    }

    override fun engineSynthesisReceiveData(index: Int, data: ByteArray?, rtf: Double, finish: Boolean) {
        if (PatchProxy.isSupport(arrayOf<Any?>(index, data, rtf, (if (finish) 1 else 0).toByte()), this, changeQuickRedirect, 3114121)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(index, data, rtf, (if (finish) 1 else 0).toByte()), this, changeQuickRedirect, 3114121)

            return
        }
        // Normal frames count 0, 1, 2. The finishing frame negates the count, so after frames 0, 1
        // and 2 it carries -2 to onData.
        if (finish) {
            synRtf = rtf
            receivedChunkCount *= -1
        } else {
            receivedChunkCount++
        }
        // This is a debug-only test switch read from storage. When it is set and the count reaches
        // 2, a failure with code -10000 goes through engineSynthesisFailed, and that frame, later
        // frames and the finishing frame are not delivered.
        if (FuseTtsConfig.isDebugEnabled) {
            val context: Context = TTSManager.instance.getContext()
            val isTest = CIPStorageCenter.instance(context, SpeechSdkConfig.sdkName).getBoolean("test_offline_synthesis_error", false)
            if (isTest) {
                if (receivedChunkCount >= 2 || finish) {
                    // 计数达到 2 时，模拟合成异常
                    if (receivedChunkCount == 2) {
                        currentConfig?.let {
                            engineSynthesisFailed(it, -10000, "手动测试异常")
                        }
                    }
                    return
                }
            }
        }

        // Frames that arrive with no tracked request, as after failSynthesis, are dropped; frame 0
        // sets synHeadTime.
        currentConfig?.apply {
            if (receivedChunkCount == 0) {
                synHeadTime = (System.currentTimeMillis() - startTime).toInt()
            }
            errorListener?.onData(this, data, receivedChunkCount)
        }
    }

    override fun engineSynthesisFailed(config: TtsSynthesisParams?, code: Int, errMessage: String) {
        if (PatchProxy.isSupport(arrayOf(config, code, errMessage), this, changeQuickRedirect, 7263292)) {
            PatchProxy.accessDispatch(arrayOf(config, code, errMessage), this, changeQuickRedirect, 7263292)

            return
        }
        TtsFuseLogger.logWithSession(logTag, "engineSynthesisFailed code=$code, message=$errMessage", config)
        // The failure is reported against currentConfig, not the passed config. Code 100503 is
        // only logged and leaves currentConfig in place.
        currentConfig?.let {
            if (code != 100503) {
                failSynthesis(it, code, errMessage)
            }
        }
    }

    companion object {
        /**
         * JvmField exposes this as a plain static field that the PatchProxy guards read; it is
         * null until assigned.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(4530010510657918451L)
        }
    }
}
