/*
 * Declares the token request as a form-encoded POST to /oauth/v2/token. Each map entry becomes one
 * form field, the request time goes in a Request-Time header, and the reply is parsed into
 * BaseResult of AuthResult.
 */
package com.meituan.ai.speech.base.net.service

import android.support.annotation.Keep
import com.meituan.ai.speech.base.net.data.AuthResult
import com.meituan.ai.speech.base.net.data.BaseResult
import com.sankuai.meituan.retrofit2.Call
import com.sankuai.meituan.retrofit2.http.FieldMap
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded
import com.sankuai.meituan.retrofit2.http.Header
import com.sankuai.meituan.retrofit2.http.POST

/**
 * Calling getToken only builds a Call; nothing is sent until it is executed or enqueued.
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
