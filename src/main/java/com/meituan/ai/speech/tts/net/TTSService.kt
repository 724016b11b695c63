/*
 * Declares two form-encoded synthesis POSTs. /api/v1/tts returns its result wrapped in BaseResult
 * of ByteArray. /api/v1/ttss returns the raw ResponseBody, which @Streaming lets the caller read
 * as bytes arrive instead of after full buffering. Only the streaming call also sends a
 * Request-Time header.
 */
package com.meituan.ai.speech.tts.net

import android.support.annotation.Keep
import com.meituan.ai.speech.base.net.data.BaseResult
import com.sankuai.meituan.retrofit2.Call
import com.sankuai.meituan.retrofit2.ResponseBody
import com.sankuai.meituan.retrofit2.http.FieldMap
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded
import com.sankuai.meituan.retrofit2.http.Header
import com.sankuai.meituan.retrofit2.http.POST
import com.sankuai.meituan.retrofit2.http.Streaming

@Keep
interface TTSService {

    /**
     * 进行语音文本合成
     *
     * @param params 参数
     */
    @FormUrlEncoded
    @Streaming
    @Keep
    @POST("/api/v1/tts")
    fun getFullVoiceData(@FieldMap params: Map<String, String>): Call<BaseResult<ByteArray>>

    /**
     * 流式进行语音文本合成
     *
     * @param params 参数
     */
    @FormUrlEncoded
    @Streaming
    @Keep
    @POST("/api/v1/ttss")
    fun getStreamVoiceData(@FieldMap params: Map<String, String>, @Header("Request-Time") requestTime: Long): Call<ResponseBody>
}
