/*
 * Fetches streamed synthesized audio for one TtsRequestParams. fetch takes the auth token stored
 * in TTSManager's auth params, or requests one through AuthClient and stores it, and then
 * sendRequest posts the text and config through TtsRequest. The response body is read on
 * TtsNetHelper's thread pool in chunks of up to 4096 bytes; each chunk goes to
 * cacheCallback.onData while timing entries are appended to requestDataList. cancel sets the
 * task's ready flag, which stops the read loop, and every read that starts ends with onComplete.
 */
package unnamed

import com.meituan.ai.speech.base.net.data.BaseResult
import com.meituan.ai.speech.tts.TTSManager
import com.meituan.ai.speech.tts.data.RequestData
import com.meituan.ai.speech.tts.log.SPLog
import com.meituan.ai.speech.tts.net.AuthClient
import com.meituan.ai.speech.tts.net.TtsNetHelper
import com.meituan.ai.speech.tts.net.data.AuthResult
import com.sankuai.meituan.retrofit2.Call
import com.sankuai.meituan.retrofit2.Response
import com.sankuai.meituan.retrofit2.ResponseBody

import java.util.HashMap

class VoiceDataFetcher {
    /**
     * This is the most recent task passed to fetch, and it is the only task cancel can flag.
     */
    private var task: TtsRequestParams? = null

    private var tag = "VoiceDataFetcher"

    private fun sendRequest(token: String, requestParams: TtsRequestParams) {
        val map = HashMap<String, String>().apply {
            put("token", token)
            put("session_id", requestParams.text.textId)
            // config is force-unwrapped here and in fetch, so a null config throws
            // NullPointerException.
            put("voice_name", requestParams.config!!.voiceName)
            put("speed", requestParams.config!!.speed.toString())
            put("volume", requestParams.config!!.volume.toString())
            put("sample_rate", requestParams.config!!.sampleRate.toString())
            put("text", requestParams.text.text)
            put("stream_codec", requestParams.config!!.outputAudioFormat)
            put("uuid", TtsDefaults.uuid)
        }
        TtsRequest().request(map, requestParams, object : ResponseCallback2 {
            override fun onResponse(task: TtsRequestParams, responseBody: ResponseBody) {
                // If the pool is shut down or the task is already ready, as cancel sets it,
                // reading is skipped, but the body is still closed and onComplete reported.
                if (!TtsNetHelper.threadPool.isShutdown && !task.ready) {
                    TtsNetHelper.threadPool.execute {
                        val buf = ByteArray(4096)
                        var len: Int
                        var total = 0
                        var index = 0
                        val inputStream = responseBody.source()
                        try {
                            while (true) {
                                len = inputStream.read(buf)
                                SPLog.d(tag, "content-length=$len")
                                if (len > 0) {
                                    total += len
                                }
                                // On the first read, while only the initial entry exists, that
                                // entry gets its elapsed time since requestTime and length 0, and
                                // a new timing entry opens.
                                if (index == 0 && task.requestDataList.size == 1) {
                                    val last = task.requestDataList[index]
                                    last.responseTime = System.currentTimeMillis() - last.requestTime
                                    last.dataLength = 0
                                    val rdata = RequestData()
                                    rdata.requestTime = System.currentTimeMillis()
                                    index++
                                    task.requestDataList.add(rdata)
                                } else if (index > 0 && len < buf.size) {
                                    val last = task.requestDataList[index]
                                    last.responseTime = System.currentTimeMillis() - last.requestTime
                                    last.dataLength = total
                                    val rdata = RequestData()
                                    rdata.requestTime = System.currentTimeMillis()
                                    index++
                                    task.requestDataList.add(rdata)

                                    // 重置为0
                                    total = 0
                                }
                                if (len > 0) {
                                    // copyOfRange gives the callback its own array, because buf is
                                    // overwritten by the next read.
                                    task.cacheCallback.onData(task, buf.copyOfRange(0, len))
                                }
                                if (len < 0) {
                                    break
                                }
                                // This is checked once per loop pass, so a cancel takes effect
                                // only after the current blocking read returns.
                                if (task.ready) {
                                    break
                                }
                            }
                        } catch (t: Throwable) {
                            // Read errors are only printed; finally still closes the streams and
                            // reports onComplete, not onError.
                            t.printStackTrace()
                        } finally {
                            try {
                                inputStream.close()
                            } catch (t: Throwable) {
                            }
                            responseBody.close()
                            // The end-of-stream read of -1 also counts as short and opens one
                            // extra entry; this removal discards it.
                            task.requestDataList.removeAt(task.requestDataList.size - 1)
                            task.cacheCallback.onComplete(task)
                        }
                    }
                } else {
                    responseBody.close()
                    task.cacheCallback.onComplete(task)
                }
            }
        })
    }

    fun fetch(task: TtsRequestParams) {
        this.task = task
        // Only streaming configs are handled; with a non-stream config, fetch sends nothing and no
        // callback fires.
        if (task.config!!.isStream) {
            val params = TTSManager.getInstance().getAuthParams(task.appKey)
            // The third element of the auth params is the cached token; with two or fewer elements
            // a new token is requested by passing params[0] and params[1] to requestAuth.
            val token = if (params.size > 2) params[2] else null
            if (token == null) { // 授权
                AuthClient().requestAuth(params[0], params[1], object : NetworkCallback4<BaseResult<AuthResult>?> {
                    override fun onResponse(call: Call<BaseResult<AuthResult>?>?, response: Response<BaseResult<AuthResult>?>?) {
                        val tmp = response?.body()
                        if (tmp != null && tmp.data != null) {
                            // A null access_token is reported as error 100000, and no synthesis
                            // request is sent.
                            if (tmp.data!!.access_token == null) {
                                SPLog.e(tag, "授权失败token=" + tmp.data!!.access_token)
                                task.cacheCallback?.onError(task, 100000, "获取Token为空")
                            } else {
                                SPLog.d(tag, "授权成功")
                                TTSManager.getInstance().appendToken(task.appKey, tmp.data!!.access_token)
                                sendRequest(tmp.data!!.access_token!!, task)
                            }
                        } else {
                            SPLog.e(tag, "授权失败")
                            task.cacheCallback?.onError(task, 100000, "获取token失败")
                        }
                    }

                    override fun onFailure(call: Call<BaseResult<AuthResult>?>?, throwable: Throwable?) {
                        SPLog.e(tag, "授权失败" + throwable?.message)
                        task.cacheCallback?.onError(task, 100000, throwable?.message ?: "获取token失败")
                    }
                })
            } else {
                sendRequest(token, task)
            }
        }
    }

    fun cancel() {
        // This only sets the flag: a pending response still reaches onResponse, which then skips
        // reading, and an active reader stops at its next check.
        task?.ready = true
    }
}
