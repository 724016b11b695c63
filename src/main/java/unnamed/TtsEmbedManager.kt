/*
 * Brings up an on-device text-to-speech engine in stages and then keeps its voice and language in
 * step with requests. init stores the config and context, reports completion to the caller at
 * once, and starts the chain: load the native library, read the engine version, load the startup
 * resources for each queued config, then feed the common and voice resource bytes to the native
 * engine. Each stage sets its own flag (library loaded, resources loaded, engine initialised), and
 * startEngineSynthesis runs only when all three are true. Library load attempts are counted
 * against a configured cap, and retryInit restarts the chain from the library step with the stored
 * config.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.meituan.ai.speech.fusetts.config.TTSEmbedInitConfig
import com.meituan.ai.speech.fusetts.embed.dddresource.LoadDDDResourceCallback
import com.meituan.ai.speech.fusetts.embed.dddresource.LoadInitResourceCallback
import com.meituan.ai.speech.fusetts.embed.engine.EmbedTTS
import com.meituan.ai.speech.fusetts.embed.engine.IEmbedEngineListener
import com.meituan.met.mercury.load.core.DDResource
import java.util.concurrent.atomic.AtomicInteger
import com.meituan.ai.speech.fusetts.embed.dddresource.DddResourceManager

class TtsEmbedManager {
    /**
     * Guards against overlapping library loads. loadEmbedSo sets it, and every later branch clears
     * it: the already-loaded shortcut, the load success and the load failure.
     */
    private var isEngineInitializing: Boolean = false //是否正在初始化引擎
    private var isEngineInitSoLoadSuccess: Boolean = false //引擎初始化so是否加载成功
    var isEngineInitResourceLoadSuccess: Boolean = false //引擎初始化资源是否加载成功
        private set
    private var isEngineInit: Boolean = false // native 引擎是否初始化成功
    private var isSynthesizing: Boolean = false //是否正在合成
    /**
     * Goes up once per real library load attempt and is reset to 0 only after a loaded library
     * reports a valid version. loadEmbedSo and isEngineInitSuccess compare it against the cap.
     */
    private var trySoDownLoadCount: Int = 0 //尝试下载的次数
    /**
     * The default of 10 is replaced by the config's embedSoTryCount on every init call.
     */
    private var trySoDownLoadMaxCount: Int = 10 //尝试下载的最大次数
    private var mContext: Context? = null
    private var initConfig: TTSEmbedInitConfig? = null
    private val TAG = "EmbedTtsManager"
    /**
     * One native engine instance is used for init, synthesis, stopping and voice or language
     * switching.
     */
    private var mLocalENgine: EmbedTTS = EmbedTTS()
    /**
     * Holds the voice the native engine was built with or last switched to. loadEmbedResource
     * compares against it to decide whether a voice reload is needed.
     */
    var currentVoiceName: String = ""
    var currentLanguage: String = ""
    /**
     * Holds the major and minor version joined by an underscore, for example "2_5" from "2.5.1".
     * Until it is filled, loadEmbedSo cannot skip the library load.
     */
    private var engineVersionHead: String = ""
    /**
     * Queue of configs whose startup resources are still to be loaded. init appends to the back
     * and loadInitResource takes from the front.
     */
    private var pendingInitConfigs: MutableList<TTSEmbedInitConfig> =
        mutableListOf<TTSEmbedInitConfig>()


    /**
     * Returns success at once when the native engine is already initialised. Otherwise it reads
     * both resource files fully into memory before calling the native init. A native code of 0
     * sets isEngineInit and reports true; any other code is passed to onError unchanged.
     */
    @Synchronized
    private fun initNativeEmbedEngine(
        commonResPath: String, voiceResPath: String,
        callback: StatusCallback2?
    ) {
        if (isEngineInit) {
            callback?.onStateChanged(true)
            return
        }
        TtsFuseLogger.logSessionless(TAG, "initNativeEmbedEngine start load file ")
        val commonResBytes = ResourceFileReader.readBytes(commonResPath)

        val voiceResBytes = ResourceFileReader.readBytes(voiceResPath)
        // If either file cannot be read, the native init is never attempted and -100 is reported.
        if (commonResBytes == null || voiceResBytes == null) {
            callback?.onError(-100, "初始化 engine 失败：frontend backend 资源不存在")
        } else {
            TtsFuseLogger.logSessionless(TAG, "initNativeEmbedEngine load file end start init engine")
            val initCode = mLocalENgine.init(commonResBytes, voiceResBytes)
            isEngineInit = (initCode == 0) //0代表成功
            if (isEngineInit){
                callback?.onStateChanged(true)
            } else {
                callback?.onError(initCode, "初始化 engine 失败")
            }
        }

    }


    private fun loadEmbedSo(
        callback: StatusCallback2?,
        initConfig: TTSEmbedInitConfig
    ) {
        TtsFuseLogger.logSessionless(
            TAG,
            "loadEmbedSo isEngineInitializing=${isEngineInitializing} isEngineInitSoLoadSuccess=${isEngineInitSoLoadSuccess} engineVersionHead=${engineVersionHead} trySoDownLoadCount=${trySoDownLoadCount} trySoDownLoadMaxCount=${trySoDownLoadMaxCount}"
        )
        if (trySoDownLoadCount >= trySoDownLoadMaxCount) {
            callback?.onError(605351, "加载so失败")
        } else if (isEngineInitializing) {
            TtsFuseLogger.logSessionless(TAG, "loadEmbedSo is loading return")
            callback?.onError(605201, "正在合成，请稍后重试")
        } else {
            isEngineInitializing = true
            // Passes every event through to the caller's callback, which may be null, and also
            // logs errors. Both the library stage and the resource stage report through this
            // wrapper.
            val initStatusCallback2 = object : StatusCallback2 {
                override fun onComplete() {
                    callback?.onComplete()
                }

                override fun onStateChanged(isLoad: Boolean) {
                    callback?.onStateChanged(isLoad)
                }

                override fun onError(errCode: Int, errMsg: String) {
                    callback?.onError(errCode, errMsg)

                    TtsFuseLogger.logSessionlessInfo(
                        TAG, "onInitFailed code=" + errCode + " " + errMsg
                    )

                }

            }
            if (isEngineInitSoLoadSuccess && !TextUtils.isEmpty(engineVersionHead)) {
                isEngineInitializing = false
                TtsFuseLogger.logSessionless(TAG, "loadEmbedSo load success,start load resource")
                loadInitResource(engineVersionHead, initStatusCallback2)
            } else {
                // The count goes up before the result is known. With a cap of 3, three failed
                // loads make the fourth call fail with 605351 without trying again.
                trySoDownLoadCount++
                EmbedSoManager.loadSo(
                    mContext,
                    initConfig.isLoadLibraryByDynLoader,
                    object : EmbedSoManager.LoadCallback {
                        override fun onSuccess() {
                            isEngineInitializing = false
                            isEngineInitSoLoadSuccess = true
                            // The version comes from the native engine only after its library has
                            // loaded.
                            val engineVersion = mLocalENgine.engineVersion
                            if (TextUtils.isEmpty(engineVersion)) {
                                TtsFuseLogger.logSessionless(
                                    TAG, "load so success,but engineVersion 版本号为空"
                                )
                                initStatusCallback2.onError(
                                    getDefaultErrorCode(),
                                    "engineVersion=${engineVersion} 版本号为空"
                                )
                            } else {
                                // At least three dot-separated parts are required. "2.5" is
                                // rejected with the default error code, while "2.5.1" is accepted.
                                val versionList =
                                    engineVersion.split(".")
                                //需要检测版本是否符合要求
                                if (versionList.size > 2) {
                                    TtsFuseLogger.logSessionless(
                                        TAG, "load so success,engineVersion=${engineVersion}"
                                    )
                                    // Only a loaded library with a usable version resets the
                                    // attempt count. An empty or malformed version leaves the
                                    // count where it was.
                                    trySoDownLoadCount = 0
                                    // The full version is published to EngineConfig before
                                    // resource loading starts.
                                    EngineConfig.engineVersion = engineVersion
                                    engineVersionHead = versionList[0] + "_" + versionList[1]
                                    loadInitResource(engineVersionHead, initStatusCallback2)
                                } else {
                                    TtsFuseLogger.logSessionless(
                                        TAG,
                                        "load so success,engineVersion=${engineVersion} 版本号不符合规则"
                                    )
                                    initStatusCallback2.onError(
                                        getDefaultErrorCode(),
                                        "engineVersion=${engineVersion} 版本号不符合规则"
                                    )
                                }
                            }

                        }

                        // Uses the library-load error code, which is 1. A null message is passed
                        // on as an empty string.
                        override fun onFailure(errorMsg: String?) {
                            TtsFuseLogger.logSessionless(TAG, "load so failure, $errorMsg")
                            isEngineInitializing = false
                            initStatusCallback2.onError(getSoLoadErrorCode(), errorMsg ?: "")
                        }

                    })
            }
        }


    }

    /**
     * Takes the first queued config and loads its startup resources for the given version key; an
     * empty queue gives -1. On success with more configs still queued, it calls itself for the
     * next config with the same callback, so only the last config finishes startup. On failure, or
     * when the version key is empty, it reports the error and moves on to the next config with a
     * null callback, so outcomes after that point never reach the caller.
     */
    @Synchronized
    private fun loadInitResource(
        engineVersionHead: String,
        callback: StatusCallback2?
    ) {
        TtsFuseLogger.logSessionless(
            TAG,
            "loadInitResource isEngineInitResourceLoadSuccess = ${isEngineInitResourceLoadSuccess} engineVersionHead=${engineVersionHead}"
        )
        if (pendingInitConfigs.size == 0) {
            callback?.onError(-1, "没有新的可重试的资源")
            return
        } else {
            // The config is removed before loading, so a failed config is not tried again.
            // retryInit does not re-queue it, so a retry against an empty queue gets -1.
            var tryInitConfig: TTSEmbedInitConfig = pendingInitConfigs.removeAt(0)
            if (!TextUtils.isEmpty(engineVersionHead)) {
                DddResourceManager.loadDDResource(
                    engineVersionHead,
                    tryInitConfig.ttsEmbedInitVoiceName,
                    tryInitConfig.ttsEmbedLoadVoiceNameList,
                    tryInitConfig.ttsEmbedDefaultLanguage,
                    tryInitConfig.ttsEmbedLoadLanguageList,
                    object : LoadInitResourceCallback {
                        override fun onInitResourceLoadSuccess(
                            commonResource: DDResource, voiceResource: DDResource
                        ) {
                            if (pendingInitConfigs.size == 0) {
                                // Marks resources as loaded before the native init runs, whatever
                                // that init later returns.
                                isEngineInitResourceLoadSuccess = true
                                // When the engine is already initialised, only the voice and
                                // language are switched, with no callback, and true is reported
                                // straight away without waiting for the switch.
                                if (isEngineInit) {
                                    TtsFuseLogger.logSessionless(
                                        TAG, "onInitResourceLoadSuccess EngineInitSuccess "
                                    )
                                    loadEmbedResource(
                                        tryInitConfig.ttsEmbedInitVoiceName,
                                        tryInitConfig.ttsEmbedDefaultLanguage,
                                        null
                                    )
                                    callback?.onStateChanged(true)
                                } else {
                                    // The current voice and language are recorded before the
                                    // native init, so later switches compare against what the
                                    // engine was built with.
                                    currentVoiceName =
                                        tryInitConfig.ttsEmbedInitVoiceName
                                    currentLanguage =
                                        tryInitConfig.ttsEmbedDefaultLanguage
                                    TtsFuseLogger.logSessionless(
                                        TAG,
                                        "onInitResourceLoadSuccess  need EngineInit " + currentVoiceName + " " + currentLanguage + " " + commonResource + " " + voiceResource
                                    )
                                    initNativeEmbedEngine(
                                        commonResource.localPath,
                                        voiceResource.localPath,
                                        callback
                                    )
                                }
                            } else {
                                // Same version key and same callback, so the caller hears only
                                // about the final config's result.
                                loadInitResource(
                                    engineVersionHead,
                                    callback
                                )
                            }
                        }

                        override fun onInitResourceLoadFail(errorCode: Int, errorMsg: String) {
                            callback?.onError(errorCode, errorMsg)
                            // The error has already been reported here, so the remaining configs
                            // are tried silently.
                            loadInitResource(engineVersionHead, null)
                        }
                    })
            } else {
                callback?.onError(-1, "参数错误")
                loadInitResource(engineVersionHead, null)
            }
        }

    }

    /**
     * Returns false without touching the engine unless all three stage flags are set. The
     * synthesizing flag is set before the engine calls, and an exception clears it and returns
     * false. The listener is attached for each request.
     */
    fun startEngineSynthesis(
        ttsActualSynConfig: TtsSynthesisParams,
        listener: IEmbedEngineListener
    ): Boolean {
        TtsFuseLogger.logWithSession(
            TAG,
            "startEngineSynthesis  "+ttsActualSynConfig.speaker + " " +ttsActualSynConfig.language,
            ttsActualSynConfig
        )
        if (!isEngineCanSynthesis()) {
            return false
        }
        isSynthesizing = true
        try {
            mLocalENgine.setEmbedEngineListener(listener)
            // Speed and volume are converted to Double; the third argument is always 0.0.
            mLocalENgine.setEngineParams(ttsActualSynConfig.speed.toDouble(), ttsActualSynConfig.volume.toDouble(), 0.0)
            mLocalENgine.startSynthesisVoice(ttsActualSynConfig)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            isSynthesizing = false
            return false
        }

    }

    /**
     * The native stop is issued only when the library is loaded, the engine is initialised and
     * synthesis is flagged. The listener is detached before the stop call, and the flag is cleared
     * in every case.
     */
    fun stopEngineSynthesis(synthesisParams: TtsSynthesisParams?) {
        if (isEngineInitSuccess() && isEngineInit && isSynthesizing) {
            mLocalENgine.setEmbedEngineListener(null)
            mLocalENgine.stopEngineSynthesis(synthesisParams)
        }
        isSynthesizing = false
    }

    /**
     * Calls onComplete before anything is loaded, so completion means the request was accepted,
     * not that the engine is ready. Readiness arrives later on the same callback as
     * onStateChanged(true) or onError. Each call queues its config, so two calls queue two
     * configs.
     */
    fun init(
        context: Context,
        ttsEmbedInitConfig: TTSEmbedInitConfig,
        initCallback: StatusCallback2
    ) {
        initConfig = ttsEmbedInitConfig
        mContext = context
        trySoDownLoadMaxCount = ttsEmbedInitConfig.embedSoTryCount
        TtsFuseLogger.logSessionless(
            TAG, "离线engine开始初始化 initVoiceName=" + ttsEmbedInitConfig.ttsEmbedInitVoiceName
        )

        //先回调上游 init 完成，再加载 so 与资源
        initCallback.onComplete()
        DddResourceManager.ensureMercuryLoader()

        // The config must be queued before loadEmbedSo, because the resource stage reads it from
        // the queue.
        pendingInitConfigs.add(ttsEmbedInitConfig)

        loadEmbedSo(initCallback, ttsEmbedInitConfig)
    }

    /**
     * Logs each missing stage separately, then requires all three stages to be complete.
     */
    fun isEngineCanSynthesis(): Boolean {
        if (!isEngineInitSoLoadSuccess) {
            TtsFuseLogger.logSessionlessInfo(TAG, "isEngineCanSynthesis isEngineInitSoLoadSuccess = false")
        }
        if (!isEngineInitResourceLoadSuccess) {
            TtsFuseLogger.logSessionlessInfo(TAG, "isEngineCanSynthesis isEngineInitResourceLoadSuccess = false")
        }
        if (!isEngineInit) {
            TtsFuseLogger.logSessionlessInfo(TAG, "isEngineCanSynthesis isEngineInit = false")
        }
       return isEngineInitSoLoadSuccess && isEngineInit && isEngineInitResourceLoadSuccess
    }

    /**
     * Before the library loads, this returns true while attempts remain: a count of 2 against a
     * cap of 10 gives true, and 10 against 10 gives false. After the library loads it returns true
     * whatever the resource and native-init state.
     */
    fun isEngineInitSuccess(): Boolean {
        if (!isEngineInitSoLoadSuccess) {
            TtsFuseLogger.logSessionlessInfo(TAG, "isEngineInitSuccess so 未加载成功 trySoDownLoadCount=${trySoDownLoadCount} trySoDownLoadMaxCount=${trySoDownLoadMaxCount}")
            return trySoDownLoadCount < trySoDownLoadMaxCount
        }
        return isEngineInitSoLoadSuccess
    }

    /**
     * Counts the resources to load (zero to two) in an AtomicInteger. A voice counts when its name
     * differs from the current one. A language counts only when its common resource name differs,
     * so two languages that share a common resource cause no reload. If nothing changed, it fails
     * with 605353. Each loaded resource is read into bytes and matched by its lowercased name,
     * voice first and then language. A native result of 0 decrements the counter; for example,
     * with both changed the counter goes 2, 1, 0, and onAllLoadSuccess fires at 0. A failure does
     * not decrement, so onAllLoadSuccess then never fires.
     */
    fun loadEmbedResource(
        voiceName: String?,
        languageName: String?,
        callback: LoadDDDResourceCallback?
    ){
        val allResultList = arrayListOf<DDResource>()
        var newVoiceName: String? = null
        var newLanguageName: String? = null
        val mutableInt = AtomicInteger()
        if (voiceName != null && currentVoiceName != voiceName) { //引擎音色切换时 和 发音人不同时需要重新加载音色
            newVoiceName = voiceName
            mutableInt.incrementAndGet()
        }
        if (languageName != null && DddResourceManager.getCommonResourceName(currentLanguage) != DddResourceManager.getCommonResourceName(languageName)) { //引擎语言切换时 重新加载语言
            newLanguageName = languageName
            mutableInt.incrementAndGet()
        }
        if (newLanguageName == null && newVoiceName == null) {
            callback?.onLoadFail(605353, "参数错误")
            TtsFuseLogger.logSessionless(TAG, "loadEmbedResource voice and language not change")
            return
        }
        TtsFuseLogger.logSessionless(TAG, "loadEmbedResource voice and language changed")
        DddResourceManager.loadDDDLocalResource(
            newVoiceName,
            newLanguageName,
            object : LoadDDDResourceCallback {
                override fun onLoadSuccess(resource: DDResource?) {
                    if (resource != null) {
                        val ddResourceFilePath = resource.localPath
                        val fileByte = ResourceFileReader.readBytes(ddResourceFilePath)
                        TtsFuseLogger.logSessionless(TAG, "loadEmbedResource onLoadSuccess $resource")
                        if (fileByte != null) {
                            // The result starts at 0, so a resource whose name matches neither
                            // target still counts as applied.
                            var applyResult = 0
                            val ddResourceName = resource.name.toLowerCase()
                            val targetVoiceName = newVoiceName
                            val targetLanguageName = newLanguageName
                            if (targetVoiceName != null && ddResourceName.contains(
                                    DddResourceManager.getVoiceResourceName(
                                        targetVoiceName
                                    )
                                )
                            ) {
                                applyResult = applyEngineVoiceName(fileByte)
                                currentVoiceName = targetVoiceName
                            } else if (targetLanguageName != null && ddResourceName.contains(
                                    DddResourceManager.getCommonResourceName(
                                        targetLanguageName
                                    )
                                )
                            ) {
                                applyResult = applyEngineLanguage(fileByte)
                                currentLanguage = targetLanguageName
                            }
                            if (applyResult == 0) {
                                allResultList.add(resource)
                                callback?.onLoadSuccess(resource)
                                if (mutableInt.decrementAndGet() == 0) {
                                    callback?.onAllLoadSuccess(allResultList)
                                }
                            } else {
                                callback?.onLoadFail(applyResult, "加载资源失败：$resource")
                            }
                        } else {
                            callback?.onLoadFail(605353, "加载资源失败：$resource")
                        }
                    } else {
                        callback?.onLoadFail(605353, "加载资源失败：$resource")
                    }
                }

                // Ignored here; the all-loaded event is raised from this method's own counter
                // instead.
                override fun onAllLoadSuccess(ddResourceList: MutableList<DDResource>) {
                }

                override fun onLoadFail(errorCode: Int, errorMsg: String) {
                    callback?.onLoadFail(errorCode, errorMsg)
                }

            })

    }

    /**
     * Detaches the listener and stops any synthesis in progress. The stage flags and the native
     * engine's initialised state are left as they are.
     */
    fun release(){
        mLocalENgine.setEmbedEngineListener(null)
        stopEngineSynthesis(null)
    }

    /**
     * Reuses the config stored by the last init call and does nothing if init was never called. It
     * goes through the same cap and in-progress checks as the first attempt.
     */
    fun retryInit(callback: StatusCallback2?) {
        initConfig?.let {
            loadEmbedSo(callback, it)
        }
    }

    /**
     * Returns the native engine's code unchanged; loadEmbedResource treats 0 as success.
     */
    fun applyEngineLanguage(byte: ByteArray):Int {
        return mLocalENgine.setEngineLanguage(byte)
    }

    fun applyEngineVoiceName(byte: ByteArray): Int {
        return mLocalENgine.setEngineVoiceName(byte)
    }

    /**
     * Error codes given to StatusCallback2 when the version check or the library load fails.
     */
    companion object {
        private val defaultErrorCode = 0
        private val soLoadErrorCode = 1
        private val resourceErrorCode = 2
        fun getDefaultErrorCode(): Int {
            return defaultErrorCode
        }
        fun getSoLoadErrorCode(): Int {
            return soLoadErrorCode
        }
    }

    
}
