/*
 * Runs HTTP speech-synthesis requests one at a time on a background thread, tracking one
 * SynthesisTask per session id, and streams the returned audio in chunks to each request's
 * listener. onItemAdded queues the work: it picks the base URL and path, builds params and
 * headers, registers the task in the shared tasks map, then runs the call synchronously through
 * performSynthesis and handleResponse. handleResponse branches on status and Content-Type: audio
 * goes to handleStreamResponse, while JSON or unrecognised bodies become errors. onItemRemoved and
 * the main-looper timeout handler mark tasks cancelled, and finishRequest drops the entry when a
 * request ends. The setters must run before a request is queued for their values to apply to it.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import com.google.gson.Gson
import com.meituan.ai.speech.fusetts.TTSManager
import com.meituan.ai.speech.fusetts.net.data.BaseResult
import com.meituan.android.cipstorage.CIPStorageCenter
import com.sankuai.meituan.retrofit2.Call
import com.sankuai.meituan.retrofit2.Response
import com.sankuai.meituan.retrofit2.ResponseBody

import java.io.IOException
import java.net.URI
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Added and removed items are the start and stop signals for a synthesis session.
 */
class HttpTtsFetcher : ItemChangeListener {

    private var logTag = "HttpDataFetcher"

    /**
     * Single thread, so queued sessions wait while the current one reads its whole stream, because
     * performSynthesis reads on this same thread.
     */
    private val performThreadPool: ExecutorService
    private var httpTtsService: TtsApiProvider? = null
    private var threadName = "fuse-tts-request"
    /* 缓存大小，默认为1024 * 4*/
    private var bufferSize = 1024 * 4
    /**
     * App keys listed here never use the custom domain.
     */
    private var blackList: List<String>? = null
    /**
     * Empty means domain routing is off and resolveBaseUrl returns an empty string.
     */
    private var domain = ""

    /**
     * Keyed by sessionId and touched from both the executor thread and the main-looper handler. An
     * entry may be a cancelled placeholder with no call, stored by a stop that arrived before the
     * start.
     */
    private val tasks = ConcurrentHashMap<String, SynthesisTask?>()

    class SynthesisTask {
        var call: Call<ResponseBody>? = null
        var config: TtsSynthesisParams? = null
        // Set by onItemRemoved and polled by isTaskDestroyed before and during streaming.
        var cancelled = false
    }

    constructor() {
        performThreadPool = Executors.newSingleThreadExecutor()
    }

    /**
     * The message obj carries the SynthesisTask that the timeout belongs to.
     */
    private val timeoutMessageWhat = 1
    /**
     * When a timeout fires it stops the session through onItemRemoved, the same path as an
     * external stop.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg != null && msg.what == timeoutMessageWhat) {
                val obj = msg.obj
                if (obj != null && obj is SynthesisTask) {
                    val ttsActualSynConfig = obj.config
                    onItemRemoved(ttsActualSynConfig)
                }
            }
        }
    }

    /**
     * 上报去请求错误
     */
    private fun reportError(
        call: Call<ResponseBody>?,
        config: TtsSynthesisParams,
        errCode: Int,
        errMsg: String,
        respHeader: HashMap<String, String>?
    ) {
        // Every failure goes through here: it is logged, reported to the network logger with the
        // response headers, then passed to the request's error listener.
        TtsFuseLogger.logSessionlessInfo(logTag, "$errCode $errMsg")
        reportRequestLog(call, errCode, respHeader)
        if (config.errorListener != null) {
            config.errorListener?.onError(config, errCode, errMsg)
        }
    }

    /**
     * An empty result makes onItemAdded fall back to the default base URL and the default stream
     * path.
     */
    private fun resolveBaseUrl(ttsActualSynConfig: TtsSynthesisParams): String {
        if (TextUtils.isEmpty(domain)) {
            return ""
        }
        if (blackList != null) {
            if (blackList!!.contains(ttsActualSynConfig.appKey)) {
                return ""
            }
        }
        return domain
    }

    /**
     * The Request-Time header holds the send time in epoch milliseconds; elapsed times subtract it
     * from the current time, and a missing call gives 0.
     */
    private fun getRequestTime(call: Call<ResponseBody>?): Long {
        val request = call?.request()
        return if (request == null) {
            0
        } else {
            request.header("Request-Time")
            .toLong()
        }
    }

    /**
     * 执行合成操作
     */
    private fun performSynthesis(config: TtsSynthesisParams, call: Call<ResponseBody>?) {
        // execute blocks the executor thread until headers arrive. Any exception ends the request
        // and reports it as a failure. With a null call, handleResponse gets a null response, so
        // it only finishes the request and reports no error.
        try {
            var response: Response<ResponseBody>? = null
            if (call != null) {
                response = call.execute()
            }
            handleResponse(config, call, response, false)
        } catch (e: Exception) {
            e.printStackTrace()
            finishRequest(config)
            reportError(
                call,
                config,
                605320,
                "请求失败" + (e.message ?: ""),
                HashMap<String, String>()
            )
        }
    }

    /**
     * When enableMultiThread is true and the pool is still running, reading the body is handed to
     * the pool; otherwise it runs on the calling thread.
     */
    private fun handleResponse(
        config: TtsSynthesisParams,
        call: Call<ResponseBody>?,
        response: Response<ResponseBody>?,
        enableMultiThread: Boolean
    ) {
        // Clears pending timeout messages as soon as a response or failure arrives, so the timeout
        // only bounds the wait for a response and not the stream itself.
        handler.removeMessages(timeoutMessageWhat)
        // Copied once so that both the success report and the error report carry the response
        // headers.
        val headerMap = HashMap<String, String>()
        response?.headers()?.let {
            for (header in it) {
                headerMap[header.name] = header.value
            }
        }
        // 请求成功
        if (response != null && response.code() == 200) {
            val body = response.body()
            val headers = response.headers()
            if (body != null && headers != null) {
                // Set only after a JSON error body is handled; if it stays false, no usable
                // Content-Type was seen and the body is closed with an error.
                var isFlag = false
                for (hs in headers) {
                    val name = hs.name
                    // The name match ignores case, since HTTP header names are case-insensitive.
                    if (name.equals("Content-Type", ignoreCase = true)) {
                        // This branch returns right after dispatching, which skips the rest of the
                        // header loop and the missing-type check below.
                        if (hs.value.startsWith("audio/")) {
                            TtsFuseLogger.logWithSession(logTag, "$threadName-请求成功", config)
                            reportRequestLog(call, 1000, headerMap)
                            // A stop that arrived while waiting for headers lands here: the body
                            // is closed and reported as cancelled.
                            if (!isTaskDestroyed(config)) {
                                if (enableMultiThread && !performThreadPool.isShutdown) {
                                    performThreadPool.execute {
                                        handleStreamResponse(
                                            config,
                                            body,
                                            call,
                                            headerMap
                                        )
                                    }
                                } else {
                                    handleStreamResponse(config, body, call, headerMap)
                                }
                            } else {
                                body.close()
                                finishRequest(config)
                                reportError(
                                    call, config, 605322,
                                    "TTS解析取消！", headerMap
                                )
                            }
                            return
                        } else if (hs.value.startsWith("application/json")) {
                            // If parsing fails, code stays -1 and msg becomes the parse-error
                            // text.
                            var code = -1
                            var msg = ""
                            try {
                                val data = body.string()
                                TtsFuseLogger.logWithSession(
                                    logTag,
                                    "$threadName-请求失败body=$data",
                                    config
                                )
                                // The JSON body supplies the server's own code and message, which
                                // are forwarded as the error.
                                val jsonObject = Gson().fromJson(data, BaseResult::class.java)
                                code = jsonObject.code
                                msg = jsonObject.msg ?: ""
                            } catch (e: Exception) {
                                e.printStackTrace()
                                msg = "数据解析错误"
                            }
                            finishRequest(config)
                            reportError(call, config, code, msg, headerMap)
                            isFlag = true
                        }
                    }
                }
                if (!isFlag) {
                    body.close()
                    finishRequest(config)
                    reportError(
                        call,
                        config,
                        605323,
                        "TTS请求结果没有content-type无法解析!", headerMap
                    )
                }
            } else {
                // A 200 status with no body or no headers is still treated as a failure.
                finishRequest(config)
                reportError(call, config, 605324, "响应失败！", headerMap)
            }
        } else {
            // 请求失败
            TtsFuseLogger.logWithSession(
                logTag, "$threadName-请求失败code=${response?.code()}  message=${response?.message()}",
                config
            )
            finishRequest(config)
            // A null response only finishes the request; no error reaches the listener.
            if (response != null) {
                reportError(
                    call,
                    config,
                    response.code(),
                    "请求失败=" + response.message(),
                    headerMap
                )
            }
        }
    }

    /**
     * 处理执行结果步骤
     */
    private fun handleStreamResponse(
        config: TtsSynthesisParams, body: ResponseBody, call: Call<ResponseBody>?,
        headerMap: HashMap<String, String>?
    ) {
        // Each chunk is passed to onData with a zero-based index. Reaching end of stream reports
        // onStateChanged(true), while stopping mid-stream reports false.
        TtsFuseLogger.logWithSession(logTag, "handlePerformResponseSuccess", config)
        // Fetched up front so the catch block can still see the cancelled flag after onItemRemoved
        // has removed the map entry.
        val synthesisTask = tasks[config.sessionId]
        // 输入流
        val inputStream = body.source()
        // 缓存
        val cacheBuff = ByteArray(bufferSize)
        // 之前总字节数
        var total = 0

        // Starting at -1 makes the first chunk's index 0.
        var requestIndex = -1
        var len = -1
        val requestTime = getRequestTime(call)
        var firstDataTime = 0
        try {
            do {
                // If a stop has been flagged, the call is cancelled before the next read. If that
                // read then throws, the catch below reports onStateChanged(false) rather than an
                // error.
                if (isTaskDestroyed(config) && call != null) {
                    call.cancel()
                }
                len = inputStream.read(cacheBuff)
                if (len > 0) {
                    total += len
                    requestIndex++
                    // 仅调试环境下可通过开关手动注入异常
                    if (DebugConfig3.instance.isDebug() && CIPStorageCenter.instance(TTSManager.instance.getContext(),
                            SpeechSdkConfig.sdkName
                        ).getBoolean("test_online_synthesis_error", false)
                    ) {
                        if (requestIndex == 2) {
                            throw IOException("主动抛出异常")
                        }
                    }
                    // cacheBuff is reused by the next read, so the listener gets its own copy of
                    // exactly len bytes.
                    val tempData = cacheBuff.copyOfRange(0, len)

                    // The first chunk's time since Request-Time is logged as the head latency.
                    if (requestIndex == 0) {
                        firstDataTime = (System.currentTimeMillis() - requestTime).toInt()
                    }
                    config.errorListener?.onData(config, tempData, requestIndex.toInt())
                } else {
                    // 返回负数 置为正数
                    requestIndex *= -1
                    TtsFuseLogger.logWithSession(
                        logTag,
                        "readData--end--requestIndex=" + requestIndex + "，len=" + len, config
                    )
                }

                // Only a negative length ends the loop; a zero-length read loops again. The loop
                // also ends when the task is flagged cancelled.
                if (len < 0) {
                    break
                }
            } while (!isTaskDestroyed(config))
            val synTime = (System.currentTimeMillis() - requestTime).toInt()
            // Playable milliseconds equal bytes divided by bytes per millisecond. For example, at
            // 16000 Hz and 16 bits that is 16 × 2 = 32 bytes per ms, so 64000 bytes gives 2000 ms.
            val audioTime = total / (config.sampleRate/1000 * (config.bitWidth / 8))
            TtsFuseLogger.logWithSession(
                logTag, "在线合成完成--从开始请求到读完数据的总耗时=" + synTime
                        + ", contentLen=" + total + ", 音频可播放时长=" + audioTime + ", synRtf="
                        + synTime.toDouble() / audioTime
                        + ", synHeadTime=" + firstDataTime, config
            )

            // True only when the stream hit its end (-1); leaving the loop because of a cancel
            // gives false.
            val result = (len == -1)
            config.errorListener?.onStateChanged(config, result)
            finishRequest(config)
        } catch (e: Throwable) {
            e.printStackTrace()
            // A flagged stop is reported as an unfinished state change rather than as an error.
            if (synthesisTask?.cancelled == true) {
                config.errorListener?.onStateChanged(config, false)
            } else {
                reportError(call, config, 605320, e.localizedMessage ?: "", headerMap)
            }

        } finally {
            // The stream and body are always closed and the session entry is removed, whatever the
            // outcome.
            try {
                inputStream.close()
            } catch (e: Throwable) {
            }
            body.close()
            finishRequest(config)
        }
    }

    /**
     * True only when an entry exists and is flagged cancelled. A finished or never-seen session
     * counts as not destroyed.
     */
    private fun isTaskDestroyed(ttsActualSynConfig: TtsSynthesisParams): Boolean {
        if (tasks.containsKey(ttsActualSynConfig.sessionId)) {
            val synthesisTask = tasks[ttsActualSynConfig.sessionId]
            if (synthesisTask != null) {
                if (synthesisTask.cancelled) {
                    TtsFuseLogger.logWithSession(
                        logTag,
                        "isTaskDestroy ${synthesisTask.cancelled} ${tasks} ",
                        ttsActualSynConfig
                    )
                }
                return synthesisTask.cancelled
            }
        }
        return false
    }

    /**
     * Writes one key=value pair per line; a null map gives an empty string.
     */
    private fun formatParams(params: Map<String, String>?): String {
        val sb = StringBuffer()
        params?.let {
            for (key in it.keys) {
                sb.append(key + "=" + it[key] + "\n")
            }
        }
        return sb.toString()
    }

    /**
     * Collects the URL, request body length (-1 when there is no body), request headers and
     * elapsed time since Request-Time (0 without a call). Exceptions from the reporter itself are
     * swallowed.
     */
    private fun reportRequestLog(call: Call<ResponseBody>?, errCode: Int, respHeader: HashMap<String, String>?) {
        val currentTime = System.currentTimeMillis()
        var reqBodyLen = -1
        val reqTime: Long
        var url = ""
        val reqHeader = HashMap<String, String>()
        var reqTimestamp = -1L
        val request = call?.request()
        if (call == null || request == null) {
            reqTimestamp = -1L
        } else {
            url = request.url()
            val requestBody = request.body()
            if (requestBody != null) {
                reqBodyLen = requestBody.contentLength().toInt()
            }
            reqTimestamp = request.header("Request-Time").toLong()
            for (header in request.headers()) {
                reqHeader[header.name] = header.value
            }
        }
        if (reqTimestamp == -1L) {
            reqTime = 0
        } else {
            reqTime = currentTime - reqTimestamp
        }
        try {
            TtsNetLogger.reportNetApi(
                errCode,
                threadName,
                reqBodyLen,
                0,
                reqTime.toInt(),
                url,
                reqHeader,
                respHeader ?: HashMap(),
                100,
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * The cancel check runs when the job is dequeued, so a stop issued while the job was still
     * queued is honoured.
     */
    override fun onItemAdded(params: TtsSynthesisParams) {
        TtsFuseLogger.logWithSession(logTag, "startSynthesis ", params)

        performThreadPool.submit(Runnable {
            if (isTaskDestroyed(params)) {
                finishRequest(params)
                return@Runnable
            }
            params.errorListener?.onStart(params)

            // 发起请求
            if (httpTtsService != null) {
                // A non-empty customTimbre wins, then version "2", then "3". Only other versions
                // consult the domain. For example, version "3" uses SpeechConfig.baseUrl and the
                // synthesis path even when a domain is set.
                var baseUrl = SpeechConfig.baseUrl
                var httpPath = ""
                // 定制音色合成
                if (params.customTimbre?.length ?: 0 > 0) {
                    httpPath = "/tts/v1/promptsynthesis"
                } else if ("2" == params.version) {
                    httpPath = "/tts/v1/proxy/stream"
                } else if ("3" == params.version) {
                    httpPath = "/tts/v1/synthesis"
                } else {
                    // 解析域名
                    val resolveBaseUrl: String = resolveBaseUrl(params)
                    if ("" != resolveBaseUrl) {
                        // Only scheme and host become the base URL and the URI path becomes the
                        // request path; any port, query or fragment is not carried over.
                        val u = URI(resolveBaseUrl)
                        baseUrl = u.scheme + "://" + u.host
                        httpPath = u.path
                    } else {
                        httpPath = "/tts/v1/stream"
                    }
                }
                val paramsMap = TtsRequestBuilder.buildParams(params)
                // Headers are built from the path with its leading slash, before it is stripped
                // for the relative call path.
                val headerMap = TtsRequestBuilder.buildHeaders(false, httpPath, params)

                // The call takes a path relative to baseUrl, so the leading slash is removed.
                if (httpPath.startsWith("/")) {
                    httpPath = httpPath.substring(1)
                }

                TtsFuseLogger.logWithSession(logTag, "startSynthesis baseUrl: $baseUrl path: $httpPath", params)
                TtsFuseLogger.logWithSession(logTag, "startSynthesis 请求头\n" + formatParams(headerMap), params)
                TtsFuseLogger.logWithSession(logTag, "startSynthesis 请求参数\n" + formatParams(paramsMap), params)

                val call =
                    httpTtsService!!.getTtsApi(params.retryCount, baseUrl).getStreamVoiceData(httpPath, paramsMap, headerMap)

                val synthesisTask = SynthesisTask()
                synthesisTask.call = call
                synthesisTask.config = params
                synthesisTask.cancelled = false

                // Only isModeZero requests get a timeout; after requestTimeout ms the handler
                // stops the session.
                if (params.isModeZero()) {
                    val msg: Message = handler.obtainMessage()
                    msg.what = timeoutMessageWhat
                    msg.obj = synthesisTask
                    handler.sendMessageDelayed(msg, params.requestTimeout.toLong())
                    TtsFuseLogger.logWithSession(logTag, "${params.requestTimeout.toLong()} 会取消请求", params)
                }
                // put replaces any placeholder. If the replaced task was cancelled, the stop came
                // before the start, so the call is never executed.
                val previousTask = tasks.put(params.sessionId, synthesisTask)
                if (previousTask != null && previousTask.cancelled) {
                    finishRequest(params)
                    return@Runnable
                }
                performSynthesis(params, call)
            } else {
                // Without a service, an error is reported but finishRequest is not called.
                TtsFuseLogger.logWithSession(logTag, "TTS请求取消！", params)
                reportError(null, params, 605321, "TTS请求取消！", HashMap<String, String>())
            }
        })

    }

    /**
     * For a running session, this flags the task as cancelled, cancels its call and drops the
     * entry. For an unknown session, it stores a cancelled placeholder so a later start is
     * skipped. For a running session it also clears that task's pending timeout.
     */
    override fun onItemRemoved(config: TtsSynthesisParams?) {
        TtsFuseLogger.logWithSession(logTag, "stopSynthesis ${tasks} ", config)
        if (config != null) {
            if (tasks.containsKey(config.sessionId)) {
                TtsFuseLogger.logWithSession(logTag, "will destroy ${tasks} ", config)
                val synthesisTask = tasks[config.sessionId]
                if (synthesisTask != null) {
                    handler.removeMessages(timeoutMessageWhat, synthesisTask)
                    synthesisTask.cancelled = true
                    try {
                        var call = synthesisTask.call
                        if (call != null && !call.isCanceled()) {
                            call.cancel()
                            TtsFuseLogger.logWithSession(logTag, "destroy call.cancel() ", config)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // After this removal isTaskDestroyed returns false for the session. A running
                    // handleStreamResponse still sees the cancel through the SynthesisTask it
                    // fetched at its start.
                    tasks.remove(config.sessionId)
                }
            } else {
                // A second stop for the same unknown session finds this placeholder and removes
                // it, so a later start would then run normally.
                val synthesisTask = SynthesisTask()
                synthesisTask.config = config
                synthesisTask.cancelled = true
                tasks[config.sessionId] = synthesisTask
                TtsFuseLogger.logWithSession(logTag, "add task to map ${tasks} ", config)
            }
        }
    }


    /**
     * Removes the session entry and every pending timeout message, unlike onItemRemoved, which
     * clears only its own task's message.
     */
    fun finishRequest(config: TtsSynthesisParams) {
        TtsFuseLogger.logWithSession(logTag, "httpFinish $tasks", config)
        tasks.remove(config.sessionId)
        handler.removeMessages(timeoutMessageWhat)
    }

    /**
     * Read by resolveBaseUrl each time a request is built.
     */
    fun setDomain(domain: String) {
        this.domain = domain
    }

    /**
     * Without a service, queued requests report an error instead of calling.
     */
    fun setHttpTtsService(httpTtsService: TtsApiProvider) {
        this.httpTtsService = httpTtsService
    }

    /**
     * Checked against each request's appKey.
     */
    fun setBlackList(blackList: List<String>) {
        this.blackList = blackList
    }
}
