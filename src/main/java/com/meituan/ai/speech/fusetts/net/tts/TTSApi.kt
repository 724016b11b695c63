package com.meituan.ai.speech.fusetts.net.tts

import android.support.annotation.Keep
import com.sankuai.meituan.retrofit2.Call
import com.sankuai.meituan.retrofit2.ResponseBody
import com.sankuai.meituan.retrofit2.http.FieldMap
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded
import com.sankuai.meituan.retrofit2.http.HeaderMap
import com.sankuai.meituan.retrofit2.http.POST
import com.sankuai.meituan.retrofit2.http.Streaming
import com.sankuai.meituan.retrofit2.http.Url

/**
 * 在线语音合成接口
 */
@Keep
interface TTSApi {

    /**
     * 流式进行语音文本合成
     *
     * @param path 相对 baseUrl 的接口路径
     * @param params 合成参数
     * @param headers 鉴权等请求头
     */
    @FormUrlEncoded
    @Streaming
    @Keep
    @POST
    fun getStreamVoiceData(
        @Url path: String,
        @FieldMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Call<ResponseBody>
}
