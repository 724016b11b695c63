/*
 * Builds resource names for TTS voices and languages, hands them to mercuryLoader under a chosen
 * load strategy, and records a version for each voice or language name that loads. loadDDResource
 * creates the loader and sets the version suffix. It then loads the default-language common
 * resource and the initial voice as a pair, joined by a two-result counter, and starts a batch
 * load of extra voices and languages without waiting for that pair. Recorded versions go through
 * addVoiceNameVersion into one map guarded by the object's monitor, which getVoiceNameVersion and
 * isVoiceNameExist read. The remaining public methods load or query a single voice and report only
 * through the caller's callback. Every method first asks PatchProxy whether a redirect is
 * installed and, if so, returns its result instead of running the body.
 */
package com.meituan.ai.speech.fusetts.embed.dddresource

import android.text.TextUtils
import com.meituan.ai.speech.fusetts.callback.ModelInfoCallback
import com.meituan.ai.speech.fusetts.callback.ModelLoadCallback
import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig
import com.meituan.met.mercury.load.core.DDLoadStrategy
import com.meituan.met.mercury.load.core.DDLoaderException
import com.meituan.met.mercury.load.core.DDResource
import com.meituan.met.mercury.load.core.b
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import unnamed.ResourceLoadCallback
import unnamed.ResourceLoadCallback2
import unnamed.TTSCallbackDispatcher
import unnamed.FuseTtsConfig
import unnamed.TtsFuseLogger
import unnamed.TtsNetLogger

/**
 * A singleton, so the loader, the version suffix and the version map are shared by every caller in
 * the process.
 */
object DddResourceManager {

    init {
        com.meituan.android.paladin.a.c(175492721841366068L)
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private var TAG = "DDDResourceManager"
    /**
     * Stays null until ensureMercuryLoader runs; every load call uses ?., so a load before that
     * point silently does nothing and no callback fires.
     */
    private var mercuryLoader: com.meituan.met.mercury.load.core.a? = null
    /**
     * Passed to b.q when the loader is first built.
     */
    private var businessName = "speech"
    /**
     * Records the first version seen for a name; later calls for the same name are logged and
     * ignored, so a version is never overwritten. Because it is synchronized on the object, it
     * shares a lock with the two map readers, and the loader callbacks may call it from any
     * thread.
     */
    @Synchronized
    private fun addVoiceNameVersion(voiceName: String, version: String) {
        if (PatchProxy.isSupport(arrayOf(voiceName, version), this, changeQuickRedirect, 989271)) {
            PatchProxy.accessDispatch(arrayOf(voiceName, version), this, changeQuickRedirect, 989271)
            return
        }
        // An empty name or version is logged and dropped, so isVoiceNameExist stays false for it.
        if (!TextUtils.isEmpty(voiceName) && !TextUtils.isEmpty(version)) {
            if (!voiceNameVersionMap.containsKey(voiceName)) {
                voiceNameVersionMap[voiceName] = version
                TtsFuseLogger.logSessionless(TAG, "addDDDVoiceNameVersion voiceName=$voiceName $voiceNameVersionMap")
            } else {
                TtsFuseLogger.logSessionless(TAG, "addDDDVoiceNameVersion voiceName=$voiceName already add $voiceNameVersionMap")
            }
        } else {
            TtsFuseLogger.logSessionless(TAG, "addDDDVoiceNameVersion voiceName=null $voiceNameVersionMap")
        }
    }

    /**
     * Loads the extra voice and language resources LOCAL_FIRST and registers each successful one;
     * failures are only logged and nothing is reported to the caller. The list is copied into a
     * HashSet, so duplicate names are requested once.
     */
    private fun batchLoadDDDResource(loadVoiceNameList: MutableList<String>) {
        if (PatchProxy.isSupport(arrayOf(loadVoiceNameList), this, changeQuickRedirect, 16094098)) {
            PatchProxy.accessDispatch(arrayOf(loadVoiceNameList), this, changeQuickRedirect, 16094098)
            return
        }
        TtsFuseLogger.logSessionless(TAG, "batchLoadDDDResource loadVoiceNameList=$loadVoiceNameList")
        mercuryLoader?.h(HashSet(loadVoiceNameList), DDLoadStrategy.LOCAL_FIRST,
            object : ResourceLoadCallback2 {
                override fun onFail(e: Exception) {
                    e.printStackTrace()
                    TtsFuseLogger.logSessionlessInfo(TAG, "batchLoadDDDResource---onFail")
                    if (e is DDLoaderException) {
                        val de = e
                        TtsFuseLogger.logSessionlessInfo(TAG, "batchLoadDDDResource---onFail, errCode=" + de.errCode + ", resourceName=" + de.resourceName + "---" + de.message)
                    }
                }

                // The voice name is derived by stripping the prefix and the version suffix. With
                // ddBaseVersion H, "speech_tts_abc_H" becomes "abc", and "speech_tts_common_en_H"
                // becomes "common_en". Null results are logged and skipped.
                override fun onSuccess(ddResource: DDResource?) {
                    if (ddResource == null) {
                        TtsFuseLogger.logSessionlessInfo(TAG, "batchLoadDDDResource---onSuccess, ddResource == null")
                        return
                    }
                    TtsFuseLogger.logSessionless(TAG, "batchLoadDDDResource---onSuccess, business=" + ddResource.business + ", name=" + ddResource.name + ", version=" + ddResource.version
                        + ", md5=" + ddResource.md5 + ", tags=" + ddResource.tags + ", url=" + ddResource.url + ", localPath=" + ddResource.localPath
                        + ", isFromNet=" + ddResource.isFromNet + ", isPreset=" + ddResource.isPreset + ", isDefaultPreset=" + ddResource.isDefaultPreset
                    )
                    // 去掉资源名的前缀和版本后缀，得到发音人名
                    val voiceName:String= ddResource.name.replace(resourcePrefix,"").replace("_${ddBaseVersion}","")
                    val voiceVersion = ddResource.version
                    addVoiceNameVersion(voiceName,voiceVersion)
                }

            }
        )
    }

    /**
     * Runs once the pair join in loadDDDInitResource has collected both results. It reports
     * failure code 0 if the common resource is missing and code 1 if the voice is missing,
     * checking common first. Otherwise it registers both versions and passes both resources to
     * onInitResourceLoadSuccess.
     */
    private fun handleLoadSuccess(commonResource: DDResource?, voiceResource: DDResource?, initVoiceName: String, defaultLanguage: String, callback: LoadInitResourceCallback?) {

        if (PatchProxy.isSupport(arrayOf(commonResource, voiceResource, initVoiceName, defaultLanguage, callback), this, changeQuickRedirect, 4951219)) {
            PatchProxy.accessDispatch(arrayOf(commonResource, voiceResource, initVoiceName, defaultLanguage, callback), this, changeQuickRedirect, 4951219)
            return
        }


        if (commonResource == null) {
            TtsFuseLogger.logSessionlessInfo(TAG, "handleLoadSuccess---language--ddResource == null")
            callback?.onInitResourceLoadFail(0,"commonDDD资源为空")
            return
        }

        if (voiceResource == null) {
            TtsFuseLogger.logSessionlessInfo(TAG, "handleLoadSuccess---voice--ddResource == null")
            callback?.onInitResourceLoadFail(1,"初始化发音人DDD资源为空")
            return
        }


        TtsFuseLogger.logSessionless(TAG, "handleLoadSuccess $initVoiceName $defaultLanguage")
        val commonVersion = commonResource.version
        // The common version is keyed by the language name itself, not by the resource name, so
        // lookups use the same string the caller passed as defaultLanguage.
        addVoiceNameVersion(defaultLanguage,commonVersion)

        val voiceNameVersion = voiceResource.version
        addVoiceNameVersion(initVoiceName,voiceNameVersion)
        callback?.onInitResourceLoadSuccess(commonResource,voiceResource)
    }

    /**
     * Requests the common resource and the initial voice resource together and calls
     * handleLoadSuccess only after both have arrived. Each failure or null result is reported
     * separately through onInitResourceLoadFail with 100103.
     */
    private fun loadDDDInitResource(initVoiceName: String, defaultLanguage: String, strategy: DDLoadStrategy, callback: LoadInitResourceCallback?) {

        if (PatchProxy.isSupport(arrayOf(initVoiceName, defaultLanguage, strategy, callback), this, changeQuickRedirect, 13536490)) {
            PatchProxy.accessDispatch(arrayOf(initVoiceName, defaultLanguage, strategy, callback), this, changeQuickRedirect, 13536490)
            return
        }

        TtsFuseLogger.logSessionless(TAG, "loadDDDInitResource start initVoiceName=$initVoiceName $defaultLanguage $strategy")

        val commonName = getCommonResourceName(defaultLanguage)

        val voiceName = getVoiceResourceName(initVoiceName)
        // The counter and resourceMap are local to this call, so concurrent init loads do not
        // share join state.
        val atomic = AtomicInteger()
        val resourceMap = HashMap<String, DDResource>()

        mercuryLoader?.h(setOf<String>(commonName, voiceName), strategy, object : ResourceLoadCallback2 {
            override fun onFail(error: Exception?) {
                error?.printStackTrace()
                // Failures other than DDLoaderException are reported with 100103 as well. If both
                // resources fail, onInitResourceLoadFail fires twice with 100103.
                if (error !is DDLoaderException) {
                    TtsFuseLogger.logSessionlessInfo(TAG, "loadDDDInitResource onFail $error")
                    callback?.onInitResourceLoadFail(100103, "资源加载失败")
                }
                // A failure for a name that is neither commonName nor voiceName is logged and
                // reported to the net logger but does not reach the callback.
                if (error is DDLoaderException) {

                    TtsFuseLogger.logSessionlessInfo(TAG,"loadDDDInitResource onFail ${error.resourceName} $error")
                    TtsNetLogger.reportModeDownload(false,error.resourceName,"",error.errCode)

                    if (error.resourceName==commonName){

                        callback?.onInitResourceLoadFail(100103,"common资源下载失败")

                    }
                    if (error.resourceName==voiceName){
                        callback?.onInitResourceLoadFail(100103,"初始化发音人资源下载失败")
                    }


                }

            }

            override fun onSuccess(ddResource: DDResource?) {
                // The count is read inside the same lock that updates the map, so only the caller
                // whose increment makes it 2 sees 2. By then both map entries have been written.
                // Results with other names, or null results, give 0 and do not advance the join.
                val count = synchronized(resourceMap) {
                    if (ddResource != null) {
                        if (ddResource.name == commonName || ddResource.name == voiceName) {
                            resourceMap[ddResource.name] = ddResource
                            atomic.incrementAndGet()
                        } else 0
                    } else 0
                }
                TtsFuseLogger.logSessionless(TAG, "loadDDDInitResource onSuccess=$ddResource $atomic")
                // common 和初始化发音人资源都拿到后再回调
                if (count == 2) {
                    // If one of the names had not arrived, the lookup would yield null, and
                    // handleLoadSuccess would turn that into its code-0 or code-1 failure.
                    handleLoadSuccess(resourceMap[commonName], resourceMap[voiceName], initVoiceName, defaultLanguage, callback)
                }

                // 从网络下载的资源上报下载成功
                if (ddResource?.isFromNet==true){
                    TtsNetLogger.reportModeDownload(true,ddResource.name,ddResource.version,0)
                }

                // A null success is treated as a failure: the net logger receives -999 and the
                // callback receives 100103.
                if (ddResource == null) {
                    TtsFuseLogger.logSessionlessInfo(TAG, "loadDDDInitResource onFail 资源为空")
                    TtsNetLogger.reportModeDownload(false,"","",-999)
                    callback?.onInitResourceLoadFail(100103,"资源为空")
                }
            }
        })
    }

    /**
     * Creates the loader if needed, then fixes the version suffix before any name is built. The
     * pair load and the batch load are both issued from here. The batch does not wait for the
     * pair, so their registrations can interleave; because the map keeps the first version,
     * whichever lands first wins.
     */
    fun loadDDResource(engineVersionHead: String, initVoiceName: String, loadVoiceNameList: List<String>?, defaultLanguage: String, loadLanguageList: List<String>?, callback: LoadInitResourceCallback?) {
        if (PatchProxy.isSupport(arrayOf(engineVersionHead, initVoiceName, loadVoiceNameList, defaultLanguage, loadLanguageList, callback), this, changeQuickRedirect, 13051413)) {
            PatchProxy.accessDispatch(arrayOf(engineVersionHead, initVoiceName, loadVoiceNameList, defaultLanguage, loadLanguageList, callback), this, changeQuickRedirect, 13051413)
            return
        }
        ensureMercuryLoader()
        ddBaseVersion = engineVersionHead
        // The !! relies on ensureMercuryLoader having just set the loader; u() only chooses which
        // label goes into the log line.
        TtsFuseLogger.logSessionless(TAG,"loadDDResource ddBaseResourceVersion=${ddBaseVersion}, initVoiceName=$initVoiceName, loadVoiceNameList=$loadVoiceNameList, ddLoader=" +(if (mercuryLoader!!.u()) "测试环境" else "线上环境"))

        //loadDDDInitResource=>handleLoadSuccess=>addVoiceNameVersion
        //先加载初始化发音人和默认语言资源，本地优先

        loadDDDInitResource(initVoiceName,defaultLanguage, DDLoadStrategy.LOCAL_FIRST,callback)



        //再批量加载其他发音人和语言资源
        val loadNameList = mutableListOf<String>()
        // Voice names and language names are turned into resource names and merged into one list,
        // voices first. Null lists contribute nothing.
        loadVoiceNameList?.forEach {
            loadNameList.add(getVoiceResourceName(it))

        }
        loadLanguageList?.forEach {
            loadNameList.add(getCommonResourceName(it))

        }
        // With no extra names, no batch request is made.
        if (loadNameList.isNotEmpty()) {

            batchLoadDDDResource(loadNameList)
        }


    }


    /**
     * Example with ddBaseVersion H: an empty language, or one equal to
     * TTSSynthesisConfig.defaultLanguage, gives "speech_tts_common_H". "EN" gives
     * "speech_tts_common_en_H".
     */
    fun getCommonResourceName(languageName: String): String {
        if (PatchProxy.isSupport(arrayOf(languageName), this, changeQuickRedirect, 13595103)) {
            return PatchProxy.accessDispatch(arrayOf(languageName), this, changeQuickRedirect, 13595103) as String
        }
        return if (TextUtils.isEmpty(languageName) || TTSSynthesisConfig.defaultLanguage == languageName) {
            resourcePrefix + "common_" + ddBaseVersion
        } else {
            // Lowercasing uses the device's default locale, so the result can vary with locale for
            // letters whose case mapping depends on it.
            resourcePrefix + "common_" + languageName.lowercase(Locale.getDefault()) + "_" + ddBaseVersion
        }
    }

    /**
     * Example: voice "abc" with ddBaseVersion H gives "speech_tts_abc_H". The voice name is not
     * lowercased, unlike language names.
     */
    fun getVoiceResourceName(voiceName: String): String {
        if (PatchProxy.isSupport(arrayOf(voiceName), this, changeQuickRedirect, 3853629)) {
            return PatchProxy.accessDispatch(arrayOf(voiceName), this, changeQuickRedirect, 3853629) as String
        }
        return resourcePrefix + voiceName + "_" + ddBaseVersion
    }

    /**
     * Builds the loader only when the field is null, so repeated calls reuse one loader and K is
     * applied once, with the debug flag read at creation time.
     */
    fun ensureMercuryLoader() {
        if (PatchProxy.isSupport(arrayOf<Any>(),this,changeQuickRedirect,15071165)) {
            PatchProxy.accessDispatch(arrayOf<Any>(),this,changeQuickRedirect,15071165)
            return
        }
        if (mercuryLoader ==null) {

            //mercury提供的创建loader
            mercuryLoader = b.q(businessName)
            mercuryLoader!!.K(FuseTtsConfig.isDebugEnabled)
        }


    }


    /**
     * Appended to every resource name. loadDDResource replaces it on each call, so names built
     * before and after a call with a different engineVersionHead differ.
     */
    private var ddBaseVersion: String = ""
    private var resourcePrefix = "speech_tts_"

    /**
     * Returns null for names that have not been registered.
     */
    @Synchronized
    fun getVoiceNameVersion(voiceName: String): String? {
        if (PatchProxy.isSupport(arrayOf(voiceName), this, changeQuickRedirect, 10436521)) {
            return PatchProxy.accessDispatch(arrayOf(voiceName), this, changeQuickRedirect, 10436521) as String?
        }
        return voiceNameVersionMap[voiceName]
    }

    /**
     * Keys are voice names, language names from handleLoadSuccess, or stripped resource names from
     * the batch load. Values are the first version registered for each key.
     */
    private var voiceNameVersionMap = HashMap<String,String>()
    /**
     * Synchronized like addVoiceNameVersion, so the check sees a complete insert.
     */
    @Synchronized
    fun isVoiceNameExist(voiceName: String): Boolean {
        if (PatchProxy.isSupport(arrayOf(voiceName), this, changeQuickRedirect, 15808467)) {
            return PatchProxy.accessDispatch(arrayOf(voiceName), this, changeQuickRedirect, 15808467) as Boolean
        }
        TtsFuseLogger.logSessionless(TAG, "isVoiceNameExit voiceName=$voiceName $voiceNameVersionMap")
        return voiceNameVersionMap.containsKey(voiceName)

    }






    /**
     * Loads a voice and/or language resource from local storage only and forwards each result.
     * Nothing is registered in the version map. Every failure, including a null resource, uses
     * code 605353.
     */
    fun loadDDDLocalResource(voiceName: String?, languageName: String?, callback: LoadDDDResourceCallback?) {
        if (PatchProxy.isSupport(arrayOf(voiceName, languageName, callback), this, changeQuickRedirect, 11865408)) {
            PatchProxy.accessDispatch(arrayOf(voiceName, languageName, callback), this, changeQuickRedirect, 11865408)
            return
        }
        // At least one name is required; with both null, the call fails immediately and the loader
        // is not called.
        if (voiceName == null && languageName == null) {
            callback?.onLoadFail(605353, "参数为空")
            return
        }
        // A LinkedHashSet keeps the voice name ahead of the language name.
        val loadList: MutableSet<String> = LinkedHashSet()
        voiceName?.let { loadList.add(getVoiceResourceName(it)) }
        languageName?.let { loadList.add(getCommonResourceName(it)) }

        TtsFuseLogger.logSessionless(TAG, "loadDDDLocalResource $voiceName $languageName")
        mercuryLoader?.h(loadList, DDLoadStrategy.LOCAL_ONLY,
            object : ResourceLoadCallback2 {
                override fun onFail(e: Exception) {
                    e.printStackTrace()
                    var errorMsg = "资源加载失败"
                    if (e is DDLoaderException) {
                        val de = e
                        TtsFuseLogger.logSessionlessInfo(TAG, "ddLoader---onFail, errCode=" + de.errCode + ", resourceName=" + de.resourceName + "---"+ de.message)
                        errorMsg = "资源加载失败--resourceName=" + de.resourceName + ", code=" + de.errCode + ", message=" + de.message
                    } else {
                        TtsFuseLogger.logSessionlessInfo(TAG, "loadDDDLocalResource---onFail")
                    }
                    // For a DDLoaderException the message carries the resource name, error code
                    // and message, but the code sent to the callback stays 605353.
                    callback?.onLoadFail(605353, errorMsg)
                }

                override fun onSuccess(ddResource: DDResource?) {
                    if (ddResource == null) {
                        TtsFuseLogger.logSessionless(TAG, "loadDDDLocalResource---onSuccess, ddResource == null")
                        callback?.onLoadFail(605353, "发音人DD资源为空")
                        return
                    }

                    TtsFuseLogger.logSessionless(TAG, "loadDDDLocalResource---onSuccess, ddResource=$ddResource")
                    callback?.onLoadSuccess(ddResource)
                }
            })
    }

    /**
     * Local-only lookup of a voice's version; the result is not saved to the version map.
     */
    fun getLocalModelInfo(voiceName: String, callback: ModelInfoCallback) {
        if (PatchProxy.isSupport(arrayOf(voiceName, callback), this, changeQuickRedirect, 1914233)) {
            PatchProxy.accessDispatch(arrayOf(voiceName, callback), this, changeQuickRedirect, 1914233)
            return
        }
        loadModelInfo(voiceName, DDLoadStrategy.LOCAL_ONLY, false, callback)
    }

    /**
     * Net-only download of a voice. On success its version is saved to the version map, unless
     * that name already has one.
     */
    fun getNetModelInfo(voiceName: String, callback: ModelLoadCallback) {
        if (PatchProxy.isSupport(arrayOf(voiceName, callback), this, changeQuickRedirect, 2938154)) {
            PatchProxy.accessDispatch(arrayOf(voiceName, callback), this, changeQuickRedirect, 2938154)
            return
        }

        loadModelInfo(voiceName, DDLoadStrategy.NET_ONLY, true, callback)
    }

    /**
     * Asks z for the voice's resource with a null second argument and reports the first returned
     * element's version. An empty list, a null list, an exception while reading it, or a failure
     * all give 605353.
     */
    fun getModelVersion(voiceName: String, callback: ModelInfoCallback) {
        if (PatchProxy.isSupport(arrayOf(voiceName, callback), this, changeQuickRedirect, 6224130)) {
            PatchProxy.accessDispatch(arrayOf(voiceName, callback), this, changeQuickRedirect, 6224130)
            return
        }
        val dddResourceName = getVoiceResourceName(voiceName)
        mercuryLoader?.z(setOf(dddResourceName), null, object : ResourceLoadCallback {
            override fun onSuccess(ddResources: List<DDResource>?) {
                try {
                    if (ddResources == null || ddResources.size == 0) {
                        callback.onLoadFail(605353, "$voiceName 资源为空")
                        return
                    }
                    callback.onLoadSuccess(ddResources[0].version)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback.onLoadFail(605353, "$voiceName 资源为空")
                }
            }

            override fun onFail(error: Exception?) {
                error?.printStackTrace()
                callback.onLoadFail(605353, "$voiceName 资源为空")
            }
        })
    }

    /**
     * Shared body of the local and net model lookups. The strategy decides whether download events
     * and net reports fire. isSaveToSupportList decides whether a success is registered.
     */
    private fun loadModelInfo(voiceName: String, strategy: DDLoadStrategy, isSaveToSupportList: Boolean, callback: ModelInfoCallback) {
        // The boolean is passed to PatchProxy as a byte, 1 or 0.
        if (PatchProxy.isSupport(arrayOf(voiceName, strategy, (if (isSaveToSupportList) 1 else 0).toByte(), callback), this, changeQuickRedirect, 5961871)) {
            PatchProxy.accessDispatch(arrayOf(voiceName, strategy, (if (isSaveToSupportList) 1 else 0).toByte(), callback), this, changeQuickRedirect, 5961871)
            return
        }
        val dddResourceName = getVoiceResourceName(voiceName)
        // The start event fires before the request, so a net-only download always gets a matching
        // failed or succeeded event from the callback below.
        if (strategy == DDLoadStrategy.NET_ONLY) {
            TTSCallbackDispatcher.onModelDownloadStart(dddResourceName)
        }
        mercuryLoader?.B(dddResourceName, strategy,
            object : ResourceLoadCallback2 {
                override fun onFail(e: Exception) {
                    e.printStackTrace()
                    TtsFuseLogger.logSessionlessInfo(TAG, "getLocalModelInfo---onFail")
                    var errorMsg = "资源加载失败"
                    // Defaults to 605353 and is replaced by the loader's own errCode for a
                    // DDLoaderException, so callers may receive codes other than 605353 here.
                    var errCode = 605353

                    if (e is DDLoaderException) {
                        val de = e
                        TtsFuseLogger.logSessionlessInfo(TAG, "ddLoader---onFail, error=$e")
                        errorMsg = "资源加载失败--resourceName=" + de.resourceName + ", code=" + de.errCode + ", message=" + de.message
                        errCode = de.errCode
                    }
                    if (strategy == DDLoadStrategy.NET_ONLY) {
                        TTSCallbackDispatcher.onModelDownloadFailed(dddResourceName, "", errCode, errorMsg)
                        TtsNetLogger.reportModeDownload(false,dddResourceName,"",errCode)
                    }

                    callback.onLoadFail(errCode, errorMsg)
                }

                override fun onSuccess(ddResource: DDResource?) {
                    if (ddResource == null) {
                        // A null result counts as a failure: net-only loads report -999 to the net
                        // logger and 605353 to the download event and the callback.
                        if (strategy == DDLoadStrategy.NET_ONLY) {
                            TTSCallbackDispatcher.onModelDownloadFailed(dddResourceName, "", 605353, "$dddResourceName 资源为空")
                            TtsNetLogger.reportModeDownload(false,dddResourceName,"",-999)
                        }
                        callback.onLoadFail(605353, "$dddResourceName 资源为空")
                        return
                    }
                    TtsFuseLogger.logSessionless(TAG,"getLocalModelInfo, ddResource=$ddResource")
                    // Saving happens before the download-succeeded event and the callback, so the
                    // version is already visible through getVoiceNameVersion when either runs.
                    if (isSaveToSupportList) {
                        addVoiceNameVersion(voiceName, ddResource.version)
                    }
                    if (strategy == DDLoadStrategy.NET_ONLY) {
                        TTSCallbackDispatcher.onModelDownloadSucceed(dddResourceName, ddResource.version)
                        TtsNetLogger.reportModeDownload(true,ddResource.name,ddResource.version,0)
                    }
                    callback.onLoadSuccess(ddResource.version)
                }
            })
    }


}
