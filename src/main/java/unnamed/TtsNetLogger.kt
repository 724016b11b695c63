/*
 * Sends text-to-speech telemetry: metric values with tags through MetricBuilder, and network-call
 * records through a monitor object that init creates. The public report methods turn their
 * arguments into a key-to-values map and a tag map, then pass them to reportMetrics. reportMetrics
 * adds fixed tags, sends, and logs any Exception instead of throwing it. Synthesis reports take
 * their tags from a TtsSynthesisParams and return early until TTSManager says init was called. The
 * enabled flag gates init, reportMetrics and reportNetApi, and reportNetApi also needs init to
 * have set monitor.
 */
package unnamed

import android.content.Context
import com.meituan.ai.speech.fusetts.TTSManager
import com.meituan.ai.speech.fusetts.utils.NetworkUtils
import com.meituan.android.time.SntpClock
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object TtsNetLogger {
    init {
        com.meituan.android.paladin.a.c(5758953308693694098L)
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Tag for the messages sent to TtsFuseLogger when reporting throws.
     */
    private val logTag: String = "NetLogger"

    /**
     * Passed as the business id both to the monitor and to each MetricBuilder.
     */
    private val businessId: Int = 230

    var reporter: MetricBuilder? = null
    /**
     * Null until init runs with enabled true; reportNetApi skips sending while it is null.
     */
    var monitor: com.dianping.monitor.impl.a? = null

    /**
     * Read on each call rather than cached. When it is false, init, reportMetrics and reportNetApi
     * return without work, and the other report methods still build their maps but stop inside
     * reportMetrics.
     */
    var enabled: Boolean = true

    /**
     * Flattens a TtsSynthesisParams into string tags for reportSynthStart. Flags become "1"/"0",
     * except that isPaused gives "true"/"false" through Boolean.toString, and ttsSynthType maps
     * online to "0" and offline to "1".
     */
    fun buildSynthParams(ttsActualSynConfig: TtsSynthesisParams): HashMap<String, String> {
        if (PatchProxy.isSupport(arrayOf<Any>(ttsActualSynConfig), this, changeQuickRedirect, 4616303)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(ttsActualSynConfig), this, changeQuickRedirect, 4616303) as HashMap<String, String>
        }
        val tags = HashMap<String, String>()
        tags["appKey"] = ttsActualSynConfig.appKey
        tags["language"] = ttsActualSynConfig.language
        tags["sessionId"] = ttsActualSynConfig.sessionId
        // Network type comes from the TTSManager singleton's context, not from the params.
        tags["network"] = NetworkUtils.getNetType(TTSManager.instance.getContext()).toString()
        tags["voiceName"] = ttsActualSynConfig.region
        tags["mappedVoiceName"] = ttsActualSynConfig.speaker
        tags["speech"] = ttsActualSynConfig.speed.toString()
        tags["volume"] = ttsActualSynConfig.volume.toString()
        tags["isStop"] = ttsActualSynConfig.isPaused.toString()
        tags["audioFormat"] = ttsActualSynConfig.encoding
        tags["sampleRate"] = ttsActualSynConfig.playSampleRate.toString()
        tags["mappedSampleRate"] = ttsActualSynConfig.sampleRate.toString()
        tags["playerFistPlayBufferSize"] = ttsActualSynConfig.pcmMinPlayCacheTime.toString()
        tags["ttsMode"] = ttsActualSynConfig.synthesisMode
        tags["ttsSynthType"] = if (ttsActualSynConfig.isOnline) "0" else "1"
        tags["enableAudioCache"] = if (ttsActualSynConfig.isCacheEnabled) "1" else "0"
        tags["cacheMatched"] = if (ttsActualSynConfig.isCacheEnabled) "1" else "0"
        tags["synthSwitched"] = if (ttsActualSynConfig.isSynthesizing) "1" else "0"
        // synthSwitchErrorCode is "0" whenever isSynthesizing is true; otherwise it carries
        // chunkSize as text, e.g. a chunkSize of 4096 gives "4096".
        if (ttsActualSynConfig.isSynthesizing) {
            tags["synthSwitchErrorCode"] = "0"
        } else {
            tags["synthSwitchErrorCode"] = ttsActualSynConfig.chunkSize.toString()
        }
        tags["errorCode"] = ttsActualSynConfig.streamType.toString()
        return tags
    }

    /**
     * Does nothing while enabled is false, so monitor and reporter keep whatever an earlier call
     * left, or null. Calling it again replaces both objects.
     */
    fun init(context: Context) {
        if (PatchProxy.isSupport(arrayOf<Any>(context), this, changeQuickRedirect, 7580596)) {
            PatchProxy.accessDispatch(arrayOf<Any>(context), this, changeQuickRedirect, 7580596)
            return
        }
        if (!enabled) {
            return
        }

        // An anonymous subclass whose getUnionid returns FuseTtsConfig.uuid, read at each call
        // rather than once at construction.
        monitor = object : com.dianping.monitor.impl.a(context, businessId, SpeechSdkConfig.sdkName) {
            override fun getUnionid(): String {
                return FuseTtsConfig.uuid
            }
        }

        reporter = MetricBuilder(businessId, context, FuseTtsConfig.uuid)
    }

    /**
     * Wraps a single value in a one-entry map so that all sending goes through reportMetrics; e.g.
     * key "k" with value 1F becomes {"k": [1.0]}.
     */
    fun reportMetric(context: Context, key: String, value: Float, tags: Map<String, String?>?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context, key, value, tags), this, changeQuickRedirect, 14263111)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, key, value, tags), this, changeQuickRedirect, 14263111)
            return
        }
        val keyValueList = HashMap<String, List<Float>>()
        keyValueList[key] = listOf(value)
        reportMetrics(context, keyValueList, tags)
    }

    /**
     * Every metric path in this object ends here, so this enabled check stops all metric reports.
     */
    fun reportMetrics(context: Context, keyValueList: Map<String, List<Float>>, tags: Map<String, String?>?) {
        if (PatchProxy.isSupport(arrayOf(context, keyValueList, tags), this, changeQuickRedirect, 6674634)) {
            PatchProxy.accessDispatch(arrayOf(context, keyValueList, tags), this, changeQuickRedirect, 6674634)
            return
        }
        if (!enabled) {
            return
        }

        try {
            // A new builder is made per call, so values and tags from one report never carry over
            // into the next.
            val builder = MetricBuilder(businessId, context, FuseTtsConfig.uuid)

            for ((key, value) in keyValueList) {
                builder.addValues(key, value)
            }

            // With null tags, only the fixed tags below are added.
            if (tags != null) {
                for ((key, value) in tags) {
                    builder.addTags(key, value)
                }
            }

            // These fixed tags go on every metric report; a null versionName is sent as an empty
            // string.
            builder.addTags("os", "android")
            builder.addTags("appId", FuseTtsConfig.appId.toString())
            builder.addTags("ttsEngineVersion", EngineConfig.engineVersion)
            builder.addTags("appVersion", (FuseTtsConfig.versionName ?: ""))
            builder.send()
        } catch (e: Exception) {
            // Exceptions from building or sending are logged with their full trace and not
            // rethrown. Errors are not caught here.
            TtsFuseLogger.logSessionlessInfo(logTag, "Net API Exception:\n${stackTraceToString(e)}")
        }
    }

    /**
     * Sends 1 for success or 0 for failure under unitts-init-succeed, with no caller tags. The
     * boolean reaches PatchProxy as a Byte of 1 or 0.
     */
    fun reportInitResult(context: Context, succeed: Boolean) {
        if (PatchProxy.isSupport(arrayOf<Any?>(context, (if (succeed) 1 else 0).toByte()), this, changeQuickRedirect, 8516412)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(context, (if (succeed) 1 else 0).toByte()), this, changeQuickRedirect, 8516412)
            return
        }
        reportMetric(context, "unitts-init-succeed", if (succeed) 1F else 0F, null)
    }

    /**
     * Always records unitts-start-end as 1 or 0, plus unitts-started=1 on success or
     * unitts-ended=1 on failure. For example, succeed=false sends {unitts-start-end:[0],
     * unitts-ended:[1]}.
     */
    fun reportSynthStart(succeed: Boolean, ttsActualSynConfig: TtsSynthesisParams) {
        if (PatchProxy.isSupport(arrayOf<Any?>((if (succeed) 1 else 0).toByte(), ttsActualSynConfig), this, changeQuickRedirect, 1989390)) {
            PatchProxy.accessDispatch(arrayOf<Any?>((if (succeed) 1 else 0).toByte(), ttsActualSynConfig), this, changeQuickRedirect, 1989390)
            return
        }
        // Returns before using TTSManager's context when init has not been called.
        if (!TTSManager.instance.hadCallInit()) {
            return
        }
        val keyValueList = HashMap<String, List<Float>>()
        keyValueList["unitts-start-end"] = listOf(if (succeed) 1F else 0F)
        if (succeed) {
            keyValueList["unitts-started"] = listOf(1F)
        } else {
            keyValueList["unitts-ended"] = listOf(1F)
        }
        reportMetrics(TTSManager.instance.getContext(), keyValueList, buildSynthParams(ttsActualSynConfig))
    }

    /**
     * Builds the same tags as buildSynthParams inline, then six float metrics from the same
     * params, sent in one reportMetrics call.
     */
    fun reportSynthResult(succeed: Boolean, ttsActualSynConfig: TtsSynthesisParams) {
        if (PatchProxy.isSupport(arrayOf<Any?>((if (succeed) 1 else 0).toByte(), ttsActualSynConfig), this, changeQuickRedirect, 5950106)) {
            PatchProxy.accessDispatch(arrayOf<Any?>((if (succeed) 1 else 0).toByte(), ttsActualSynConfig), this, changeQuickRedirect, 5950106)
            return
        }
        if (!TTSManager.instance.hadCallInit()) {
            return
        }
        val tags = HashMap<String, String?>()
        tags["appKey"] = ttsActualSynConfig.appKey
        tags["language"] = ttsActualSynConfig.language
        tags["sessionId"] = ttsActualSynConfig.sessionId
        tags["network"] = NetworkUtils.getNetType(TTSManager.instance.getContext()).toString()
        tags["voiceName"] = ttsActualSynConfig.region
        tags["mappedVoiceName"] = ttsActualSynConfig.speaker
        tags["speech"] = ttsActualSynConfig.speed.toString()
        tags["volume"] = ttsActualSynConfig.volume.toString()
        tags["isStop"] = ttsActualSynConfig.isPaused.toString()
        tags["audioFormat"] = ttsActualSynConfig.encoding
        tags["sampleRate"] = ttsActualSynConfig.playSampleRate.toString()
        tags["mappedSampleRate"] = ttsActualSynConfig.sampleRate.toString()
        tags["playerFistPlayBufferSize"] = ttsActualSynConfig.pcmMinPlayCacheTime.toString()
        tags["ttsMode"] = ttsActualSynConfig.synthesisMode
        tags["ttsSynthType"] = if (ttsActualSynConfig.isOnline) "0" else "1"
        tags["enableAudioCache"] = if (ttsActualSynConfig.isCacheEnabled) "1" else "0"
        tags["cacheMatched"] = if (ttsActualSynConfig.isCacheEnabled) "1" else "0"
        tags["synthSwitched"] = if (ttsActualSynConfig.isSynthesizing) "1" else "0"
        if (ttsActualSynConfig.isSynthesizing) {
            tags["synthSwitchErrorCode"] = "0"
        } else {
            tags["synthSwitchErrorCode"] = ttsActualSynConfig.chunkSize.toString()
        }
        tags["errorCode"] = ttsActualSynConfig.streamType.toString()
        val keyValueList = HashMap<String, List<Float>>()
        keyValueList["unitts-is-succeed"] = listOf(if (succeed) 1F else 0F)
        // Both delays are measured from startTime: with startTime 1000, lastActiveTime 1500 and
        // lastWriteTime 1800, synth-delay is 500.0 and play-delay is 800.0.
        keyValueList["unitts-synth-delay"] = listOf((ttsActualSynConfig.lastActiveTime - ttsActualSynConfig.startTime).toFloat())
        keyValueList["unitts-play-delay"] = listOf((ttsActualSynConfig.lastWriteTime - ttsActualSynConfig.startTime).toFloat())
        // unitts-is-blocked follows streaming, and the next two metrics repeat the isSynthesizing
        // and isCacheEnabled flags as 1/0 floats.
        keyValueList["unitts-is-blocked"] = listOf(if (ttsActualSynConfig.streaming) 1F else 0F)
        keyValueList["unitts-synth-switched"] = listOf(if (ttsActualSynConfig.isSynthesizing) 1F else 0F)
        keyValueList["unitts-matched-cache"] = listOf(if (ttsActualSynConfig.isCacheEnabled) 1F else 0F)
        reportMetrics(TTSManager.instance.getContext(), keyValueList, tags)
    }

    /**
     * Reports one 1/0 value with the mode name, version and error code as tags. Unlike the
     * synthesis reports, it does not check hadCallInit before using TTSManager's context.
     */
    fun reportModeDownload(succeed: Boolean, modeName: String, modeVersion: String, errorCode: Int) {
        if (PatchProxy.isSupport(arrayOf<Any?>((if (succeed) 1 else 0).toByte(), modeName, modeVersion, errorCode), this, changeQuickRedirect, 3302267)) {
            PatchProxy.accessDispatch(arrayOf<Any?>((if (succeed) 1 else 0).toByte(), modeName, modeVersion, errorCode), this, changeQuickRedirect, 3302267)
            return
        }
        val tags = HashMap<String, String?>()
        tags["modeName"] = modeName
        tags["modeVersion"] = modeVersion
        tags["errorCode"] = errorCode.toString()
        reportMetric(TTSManager.instance.getContext(), "unitts-mode-download-is-succeed", if (succeed) 1F else 0F, tags)
    }

    /**
     * Builds the exception's toString line followed by one line per stack frame, each ending in a
     * newline. Frames of any cause are not included.
     */
    fun stackTraceToString(e: Exception): String {
        if (PatchProxy.isSupport(arrayOf<Any>(e), this, changeQuickRedirect, 4655712)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(e), this, changeQuickRedirect, 4655712) as String
        }
        val result = StringBuilder()
        result.append("$e\n")
        for (stackTraceElement in e.stackTrace) {
            result.append("$stackTraceElement\n")
        }
        return result.toString()
    }

    /**
     * Forwards one network request record to monitor.pvCat, stamped with SntpClock's current time.
     * requestBody fills two argument positions and the method is fixed to "POST".
     */
    fun reportNetApi(
        code: Int,
        command: String,
        sendTime: Int,
        receiveTime: Int,
        firstByteTime: Int,
        requestBody: String?,
        headerReq: HashMap<String, String>,
        headerResp: HashMap<String, String>,
        responseBodySize: Int,
        error: String?
    ) {
        if (PatchProxy.isSupport(arrayOf<Any?>(code, command, sendTime, receiveTime, firstByteTime, requestBody, headerReq, headerResp, responseBodySize, error), this, changeQuickRedirect, 7705459)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(code, command, sendTime, receiveTime, firstByteTime, requestBody, headerReq, headerResp, responseBodySize, error), this, changeQuickRedirect, 7705459)
            return
        }
        if (!enabled) {
            return
        }

        try {
            // The safe call turns this into a no-op until init has created the monitor.
            monitor?.pvCat(
                    SntpClock.currentTimeMillis(),
                    command,
                    0,
                    8,
                    8,
                    code,
                    sendTime,
                    receiveTime,
                    firstByteTime,
                    null,
                    null,
                    responseBodySize,
                    requestBody,
                    requestBody,
                    "POST",
                    headerReq,
                    headerResp,
                    null,
                    error
            )
        } catch (e: Exception) {
            // Exceptions are logged with their full stack trace.
            TtsFuseLogger.logSessionlessInfo(logTag, "Net API Exception:\n${stackTraceToString(e)}")
        } catch (e: Error) {
            // Errors are caught as well and logged by their toString only, so neither kind of
            // Throwable leaves this method.
            TtsFuseLogger.logSessionlessInfo(logTag, "Net API Exception:\n$e")
        }
    }
}
