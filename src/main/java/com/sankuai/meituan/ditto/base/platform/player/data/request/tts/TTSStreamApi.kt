package com.sankuai.meituan.ditto.base.platform.player.data.request.tts

import android.support.annotation.Keep

import com.sankuai.meituan.ditto.base.platform.player.data.request.net.bean.TextTranslateParams
import com.sankuai.meituan.ditto.base.platform.player.data.request.net.bean.VoiceDataFetchParams
import com.sankuai.meituan.retrofit2.Call
import com.sankuai.meituan.retrofit2.ResponseBody
import com.sankuai.meituan.retrofit2.http.Body
import com.sankuai.meituan.retrofit2.http.HeaderMap
import com.sankuai.meituan.retrofit2.http.POST
import com.sankuai.meituan.retrofit2.http.Streaming

/**
 * The streaming speech service: a session's texts are posted one by one (each with its index),
 * and the session's voice is read back as one audio stream. The headers carry the session id and
 * the access token.
 */
@Keep
interface TTSStreamApi {

    /** Posts one text of the session to be turned into voice; the answer is a TTSBaseResponse. */
    @Keep
    @POST("/tts/v1/stream/text")
    fun translateTextToVoice(
        @HeaderMap headers: Map<String, String>,
        @Body params: TextTranslateParams
    ): Call<ResponseBody>

    /** The session's voice, as an audio body read while it is made (or a JSON error). */
    @Keep
    @Streaming
    @POST("/tts/v1/stream/voice")
    fun getStreamVoiceData(
        @HeaderMap headers: Map<String, String>,
        @Body params: VoiceDataFetchParams
    ): Call<ResponseBody>
}
