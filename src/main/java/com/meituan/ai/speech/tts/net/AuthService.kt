/*
 * Declares the same form-encoded token POST to /oauth/v2/token as the base AuthService, with a
 * Request-Time header. The reply is parsed into this package's AuthResult instead of the base one.
 */
package com.meituan.ai.speech.tts.net

import android.support.annotation.Keep
import com.meituan.ai.speech.base.net.data.BaseResult
import com.meituan.ai.speech.tts.net.data.AuthResult
import com.sankuai.meituan.retrofit2.Call
import com.sankuai.meituan.retrofit2.http.FieldMap
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded
import com.sankuai.meituan.retrofit2.http.Header
import com.sankuai.meituan.retrofit2.http.POST

/**
 * Each entry of params is sent as one form field.
 */
@Keep
interface AuthService {

    /**
     * 获取令牌数据
     *
     * @param params 参数
     */
    @FormUrlEncoded
    @POST("/oauth/v2/token")
    @Keep
    fun getToken(@FieldMap params: Map<String, String>, @Header("Request-Time") requestTime: Long): Call<BaseResult<AuthResult>>
}
