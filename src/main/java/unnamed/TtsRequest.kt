/*
 * Sends one text-to-speech streaming request through Retrofit and routes the asynchronous result.
 * request logs the parameters, creates TTSService from TtsNetHelper.retrofit and enqueues the
 * call. Both callback branches read the outgoing request's Request-Time header to add a
 * RequestData to the task and to compute latency, and they collect headers for reporting. A 200
 * response whose Content-Type contains audio/ goes to the performer; JSON bodies, other responses
 * and transport failures go to task.cacheCallback.onError. Each reported outcome is then passed to
 * uploadIndicator, which forwards it to CatMonitor.
 */
package unnamed

import com.google.gson.Gson
import com.meituan.ai.speech.base.log.CatMonitor
import com.meituan.ai.speech.base.net.data.BaseResult
import com.meituan.ai.speech.tts.TTSManager
import com.meituan.ai.speech.tts.data.RequestData
import com.meituan.ai.speech.tts.log.SPLog
import com.meituan.ai.speech.tts.net.TTSService
import com.meituan.ai.speech.tts.net.TtsNetHelper
import com.sankuai.meituan.retrofit2.Call
import com.sankuai.meituan.retrofit2.Response
import com.sankuai.meituan.retrofit2.ResponseBody

class TtsRequest {

    /**
     * Used as the log tag and also passed to CatMonitor.uploadNetIndicator as its second argument.
     */
    private var tag: String = ""

    init {
        tag = "tts-request"
    }

    /**
     * Returns as soon as the call is enqueued; the outcome arrives later through the callback
     * object below.
     */
    fun request(
            params : HashMap<String, String>,
            task : TtsRequestParams,
            performer : ResponseCallback2
    ) {
        // Builds one "key=value" line per entry for the log only; HashMap gives no fixed order, so
        // {a=1, b=2} may print in either order.
        val stringBuffer = StringBuffer()
        for (key in params.keys) {
            stringBuffer.append(key + "=" + params[key] + "\n")
        }
        SPLog.d(tag,"请求参数\n$stringBuffer")
        val service = TtsNetHelper.retrofit.create(TTSService::class.java)
        val response = service.getStreamVoiceData(
                params,
                System.currentTimeMillis()
        )
        response.enqueue(object : NetworkCallback4<ResponseBody?> {
            // A transport failure with no HTTP response is reported under the fixed code 100300,
            // both to onError and to the indicator.
            override fun onFailure(call: Call<ResponseBody?>?, throwable: Throwable?) {
                SPLog.e(tag,"请求失败" + throwable?.message)
                task.cacheCallback.onError(task, 100300, throwable?.message)

                val endTime = System.currentTimeMillis()

                // -1 marks a value that could not be read from the request.
                var requestSize = -1
                var startTime = -1L

                val headersMap : HashMap<String, String> = HashMap()
                call?.request()?.let {
                    if (it.body() != null) {
                        // contentLength is a Long and is narrowed with toInt.
                        requestSize = it.body()!!.contentLength().toInt()
                    }

                    // Each completion that finds this header appends one RequestData holding the
                    // start time to the task.
                    it.header("Request-Time")?.let {
                        startTime = it.toLong()
                        val requestTime = RequestData()
                        requestTime.requestTime = startTime
                        task.requestDataList.add(requestTime)
                    }

                    // A header name that appears more than once keeps only its last value in the
                    // map.
                    for (header in it.headers()) {
                        headersMap[header.name] = header.value
                    }
                }

                var costTime = 0
                // Without a start time the cost stays 0. Example: start 1000 and end 1350 give a
                // cost of 350 ms.
                if (startTime != -1L) {
                    costTime = (endTime - startTime).toInt()
                }

                val tags = call?.request()?.url()

                // No response exists, so an empty map is sent as the response headers.
                uploadIndicator(100300 , requestSize, costTime, tags, headersMap, HashMap())
            }

            override fun onResponse(
                    call: Call<ResponseBody?>?,
                    response: Response<ResponseBody?>?
            ) {
                // The end time is read before any header work, so that work is not counted in the
                // cost.
                val endTime = System.currentTimeMillis()

                val headersRequestMap : HashMap<String, String> = HashMap()
                var requestSize = -1
                var startTime = -1L
                call?.request()?.let {
                    if (it.body() != null) {
                        requestSize = it.body()!!.contentLength().toInt()
                    }

                    it.header("Request-Time")?.let {
                        startTime = it.toLong()
                        val requestTime = RequestData()
                        requestTime.requestTime = startTime
                        task.requestDataList.add(requestTime)
                    }

                    for (header in it.headers()) {
                        headersRequestMap[header.name] = header.value
                    }
                }

                var costTime = 0
                if (startTime != -1L) {
                    costTime = (endTime - startTime).toInt()
                }

                // Response headers are collected on every path, so each indicator sent from here
                // carries them.
                val headersResponseMap : HashMap<String, String> = HashMap()
                response?.let {
                    for (header in it.headers()) {
                        headersResponseMap[header.name] = header.value
                    }
                }

                // Only a 200 status has its body content examined; any other status, or a null
                // response, takes the else branch.
                if (response != null && response.code() == 200) {
                    val body = response.body()
                    if (body != null) {
                        val headers = response.headers()
                        if (headers != null) {
                            // The first Content-Type containing audio/ or application/json decides
                            // the outcome. A Content-Type matching neither is skipped, and the
                            // scan continues.
                            for (header in headers) {
                                // HTTP header names are case-insensitive.
                                if (header.name.equals("Content-Type", ignoreCase = true)) {
                                    if (header.value.contains("audio/")) {
                                        SPLog.d(tag,"请求成功")
                                        uploadIndicator(
                                                1000,
                                                requestSize,
                                                costTime,
                                                call?.request()?.url(),
                                                headersRequestMap,
                                                headersResponseMap
                                        )
                                        // The body is handed on open and is not closed here, so
                                        // the performer owns it from this point.
                                        performer.onResponse(task, body)
                                        // Returning stops the header scan, so onResponse fires at
                                        // most once.
                                        return
                                    }
                                    if (header.value.contains("application/json")) {
                                        // string() consumes the body, so it is read only once, for
                                        // both the log and the parse.
                                        val resBody = body.string()
                                        SPLog.e(tag,"请求失败body=" + resBody)
                                        val result = Gson()
                                                .fromJson(resBody, BaseResult::class.java) as BaseResult<*>
                                        // 鉴权失败时移除第三个鉴权参数
                                        if (result.getCode() == 400008 ||
                                                result.getCode() == 400007||
                                                result.getCode() == 400006) {
                                            // The list is trimmed only when it holds at least
                                            // three entries, and only the entry at index 2 is
                                            // removed.
                                            val authParams: ArrayList<String?> = TTSManager.getInstance().getAuthParams(task.appKey)
                                            if (authParams.size > 2) {
                                                authParams.removeAt(2)
                                            }
                                        }
                                        // On this path the error code and message come from the
                                        // server's JSON, not from the HTTP status.
                                        task.cacheCallback.onError(
                                                task,
                                                result.getCode(),
                                                result.getMsg()
                                        )

                                        uploadIndicator(
                                                result.getCode(),
                                                requestSize,
                                                costTime,
                                                call?.request()?.url(),
                                                headersRequestMap,
                                                headersResponseMap
                                        )
                                        return
                                    }
                                }
                            }
                        }
                    }
                    // No body, or a type that is neither audio nor JSON: ends the task as an error.
                    body?.close()
                    // On this path the status is 200, so the task is ended with code 200 and the
                    // HTTP message.
                    SPLog.e(tag,"请求失败code=" + response.code() + "  message=" + response.message())
                    task.cacheCallback.onError(task, response.code(), response.message())
                    uploadIndicator(
                            response.code(),
                            requestSize,
                            costTime,
                            call?.request()?.url(),
                            headersRequestMap,
                            headersResponseMap
                    )
                } else {
                    // A null response is only logged: it triggers neither onError nor an indicator
                    // upload.
                    SPLog.e(tag,"请求失败code=" + response?.code() + "  message=" + response?.message())
                    response?.let {
                        task.cacheCallback.onError(task, it.code(), it.message())

                        uploadIndicator(
                                it.code(),
                                requestSize,
                                costTime,
                                call?.request()?.url(),
                                headersRequestMap,
                                headersResponseMap
                        )
                    }
                }
            }
        })
    }

    /**
     * Passes fixed values 0 and 100 along with the measured ones. Any Exception thrown by the
     * upload is caught and dropped, so reporting cannot interrupt the callback that called it.
     */
    private fun uploadIndicator(code: Int,
                                requestSize: Int,
                                costTime: Int,
                                tags: String?,
                                headersRequestMap: HashMap<String, String>,
                                headersResponseMap: HashMap<String, String>) {
        try {
            CatMonitor.uploadNetIndicator(code,
                    tag,
                    requestSize,
                    0,
                    costTime,
                    tags,
                    headersRequestMap,
                    headersResponseMap,
                    100,
                    null)
        } catch (e: Exception) {
        }
    }
}
