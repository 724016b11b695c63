/*
 * Sends two kinds of text-to-speech requests through the speech Retrofit client: fetching a voice
 * stream, and submitting text to be turned into voice. Results go to one shared StreamCallback.
 * Both request methods send headers carrying the session id and an access token. Each enqueues its
 * call asynchronously and files it in sessionCalls under that session id, so cancelSession can
 * cancel every call started for the session. setCallback should run before any request, because
 * outcomes are dropped while callback is null.
 */
package unnamed

import com.sankuai.meituan.ditto.base.platform.player.data.request.net.NetClients
import com.sankuai.meituan.ditto.base.platform.player.data.request.net.bean.TTSBaseResponse
import com.sankuai.meituan.ditto.base.platform.player.data.request.net.bean.TextTranslateParams
import com.sankuai.meituan.ditto.base.platform.player.data.request.net.bean.VoiceDataFetchParams
import com.sankuai.meituan.ditto.base.platform.player.data.request.tts.TTSStreamApi
import com.sankuai.meituan.ditto.base.platform.player.tts.DttTTSConfig
import com.sankuai.meituan.ditto.base.platform.utils.DttGsonUtils
import com.sankuai.meituan.retrofit2.Call
import com.sankuai.meituan.retrofit2.Response
import com.sankuai.meituan.retrofit2.ResponseBody

public class TtsStreamClient {

    /**
     * Single receiver for every success and failure outcome of both request kinds; each call site
     * null-checks it.
     */
    @JvmField
    var callback: StreamCallback? = null
    /**
     * Log tag used by every log line in this class; assigned once in init.
     */
    lateinit var tag: String

    init {
        tag = "TTSStreamApiImpl"
    }

    public fun setCallback(callback: StreamCallback) {
        this.callback = callback
    }

    /**
     * Header names must match what the speech service expects; the token is read fresh from
     * AuthManager on each request.
     */
    private fun buildHeaders(sessionId: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["SessionID"] = sessionId
        map["Token"] = AuthManager.accessToken
        return map
    }

    /**
     * Only voiceName and sampleRate are sent for a stream fetch; speed and volume are sent only by
     * buildTranslateParams.
     */
    private fun buildFetchParams(config: DttTTSConfig): VoiceDataFetchParams {
        return VoiceDataFetchParams().apply {
            this.voiceName = config.voiceName
            this.sampleRate = config.sampleRate
        }
    }

    private fun buildTranslateParams(task: TranslateTask): TextTranslateParams {
        return TextTranslateParams().apply {
            this.index = task.index
            this.voiceName = task.config.voiceName
            this.speed = task.config.speed
            this.volume = task.config.volume
            this.sampleRate = task.config.sampleRate
            this.text = task.text
        }
    }

    /**
     * Maps a session id to every call enqueued for it, from either request method; cancelSession
     * reads it.
     */
    @JvmField
    var sessionCalls = HashMap<String, ArrayList<Call<ResponseBody>>>()

    /**
     * An unknown session id does nothing; cancelled calls stay in the list.
     */
    fun cancelSession(sessionId: String) {
        sessionCalls[sessionId]?.forEach { it.cancel() }
    }

    fun fetchStreamVoice(task: VoiceDataFetchTask) {
        ShieldLogger.instance.logInfo(tag, "getStreamVoiceData " + task.sessionId)
        val call = NetClients.getSpeechRetrofit().create(TTSStreamApi::class.java).getStreamVoiceData(
            buildHeaders(task.sessionId),
            buildFetchParams(task.config)
        )
        call.enqueue(object : NetworkCallback4<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
                ShieldLogger.instance.logInfo(tag, "getStreamVoiceData onFailure " + e?.message)
                callback?.onStreamFail(task)
            }

            override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                ShieldLogger.instance.logInfo(
                    tag,
                    "getStreamVoiceData onResponse code:" + response?.code()
                )
                // Only HTTP 200 with a non-null body is inspected further; every other case falls
                // through to onStreamFail below.
                if (response != null && response.code() == 200) {
                    val body = response.body()
                    if (body != null) {
                        // Audio content is handed to the callback; a JSON body carries an error description
                        response.headers()?.forEach { header ->
                            if (header.name.equals("Content-Type", ignoreCase = true)) {
                                // The return exits onResponse itself because forEach is inlined.
                                // This skips both body.close and onStreamFail, so the callback now
                                // owns the open body.
                                if (header.value.startsWith("audio/")) {
                                    callback?.onStreamSuccess(task, body)
                                    return
                                } else if (header.value.startsWith("application/json")) {
                                    // The JSON error is parsed only to log its code and message;
                                    // the outcome is still a failure.
                                    try {
                                        DttGsonUtils.fromJson(
                                            body.string(),
                                            TTSBaseResponse::class.java
                                        ).let {
                                            ShieldLogger.instance.logInfo(
                                                tag,
                                                "getStreamVoiceData onResponse Fail code:${it?.errorCode} msg:${it?.errorMessage}"
                                            )
                                        }
                                    } catch (e: Exception) {
                                        ShieldLogger.instance.logError(
                                            tag,
                                            "getStreamVoiceData onResponse exception:" + e.message
                                        )
                                    }
                                }
                            }
                        }
                        // Closes the body on every path that did not hand it to onStreamFail's
                        // counterpart, onStreamSuccess.
                        body.close()
                    }
                }
                // Reached for a non-200 code, a null body, a missing Content-Type, a JSON body or
                // any other content type. For example, code 500 goes straight here.
                callback?.onStreamFail(task)
            }
        })
        // The call is registered after enqueue, so the callback may already have fired by the time
        // it is added.
        if (sessionCalls[task.sessionId] != null) {
            sessionCalls[task.sessionId]!!.add(call)
        } else {
            sessionCalls[task.sessionId] = ArrayList<Call<ResponseBody>>()
            sessionCalls[task.sessionId]?.add(call)
        }
    }

    /**
     * Sends one indexed piece of text for the session; the log records only the text length.
     */
    fun translateText(task: TranslateTask) {
        ShieldLogger.instance.logInfo(
            tag,
            "translateTextToVoice index:${task.index} sessionId:${task.sessionId} text:${task.text?.length}"
        )
        val call = NetClients.getSpeechRetrofit().create(TTSStreamApi::class.java)
            .translateTextToVoice(buildHeaders(task.sessionId), buildTranslateParams(task))
        call.enqueue(object : NetworkCallback4<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
                ShieldLogger.instance.logError(
                    tag,
                    "translateTextToVoice onFailure " + e?.message
                )
                // A transport failure reports an empty reason string.
                callback?.onTranslateFail(task, "")
            }

            override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                ShieldLogger.instance.logInfo(
                    tag,
                    "translateTextToVoice onResponse code:" + response?.code() +
                            " message:" + response?.message() +
                            " index:${task.index}"
                )
                if (response != null && response.code() == 200) {
                    val body = response.body()
                    if (body != null) {
                        try {
                            val result = DttGsonUtils.fromJson(
                                body.string(),
                                TTSBaseResponse::class.java
                            )
                            // Success means the parsed body has errorCode 0. For example,
                            // errorCode 5 with message "busy" reports "errorCode:5
                            // errorMessage:busy". An unparseable null result reports
                            // "errorCode:null errorMessage:null".
                            if (result != null && result.errorCode == 0) {
                                callback?.onTranslateSuccess(task)
                            } else {
                                callback?.onTranslateFail(
                                    task,
                                    "errorCode:${result?.errorCode} errorMessage:${result?.errorMessage}"
                                )
                            }

                            // Returning here stops the empty-reason onTranslateFail below from
                            // firing a second time.
                            return
                        } catch (e: Exception) {
                            // A read or parse exception is only logged, then falls through to the
                            // empty-reason failure.
                            ShieldLogger.instance.logError(
                                tag,
                                "translateTextToVoice onResponse error " + e.message
                            )
                        }
                    }
                }
                callback?.onTranslateFail(task, "")
            }

        })
        // Same registration as in fetchStreamVoice, so cancelSession covers translation calls too.
        if (sessionCalls[task.sessionId] != null) {
            sessionCalls[task.sessionId]!!.add(call)
        } else {
            sessionCalls[task.sessionId] = ArrayList<Call<ResponseBody>>()
            sessionCalls[task.sessionId]?.add(call)
        }
    }

}
