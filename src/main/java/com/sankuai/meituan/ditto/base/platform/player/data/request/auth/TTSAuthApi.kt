/*
 * Declares the Retrofit call that fetches an OAuth token as a form-encoded POST, with a JSON reply
 * wrapped in TTSBaseResponse around AuthResponse.
 */
package com.sankuai.meituan.ditto.base.platform.player.data.request.auth

import android.support.annotation.Keep

import com.sankuai.meituan.ditto.base.platform.player.data.request.net.bean.AuthResponse
import com.sankuai.meituan.ditto.base.platform.player.data.request.net.bean.TTSBaseResponse
import com.sankuai.meituan.retrofit2.Call
import com.sankuai.meituan.retrofit2.http.FieldMap
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded
import com.sankuai.meituan.retrofit2.http.POST

@Keep
interface TTSAuthApi {

    /**
     * Each map entry becomes one form field, and the returned Call sends nothing until it is
     * executed or enqueued.
     */
    @Keep
    @FormUrlEncoded
    @POST("/oauth/v2/token")
    fun getToken(@FieldMap params: Map<String, String>): Call<TTSBaseResponse<AuthResponse>>
}
