/*
 * Builds one signed POST call to the short stream recognition endpoint. A caller stores the
 * session id, params and optional audio with setRecogParams, then initCallBA signs the call with
 * the app key and secret and issues it through the RecogService that initService creates.
 */
package com.meituan.ai.speech.sdk.net.request

import android.content.Context
import com.meituan.ai.speech.base.net.NetCreator
import com.meituan.ai.speech.base.net.base.BaseRequest
import com.meituan.ai.speech.base.net.data.BaseResult
import com.meituan.ai.speech.base.utils.BasicAuthUtils
import com.meituan.ai.speech.sdk.net.data.ShortStreamRecogResult
import com.meituan.ai.speech.sdk.net.service.RecogService
import com.meituan.android.paladin.a
import com.sankuai.meituan.retrofit2.Call
import unnamed.RequestBodyFactory

class ShortStreamRecogRequest(context: Context) : BaseRequest<RecogService, ShortStreamRecogResult>(context) {

    /**
     * Reading params or sessionId before setRecogParams throws
     * UninitializedPropertyAccessException.
     */
    lateinit var params: String

    lateinit var sessionId: String

    var data: ByteArray? = null

    companion object {
        init {
            a.c(-5502245681986858520L)
        }
    }

    override fun initCallBA(appKey: String, secretKey: String): Call<BaseResult<ShortStreamRecogResult>>? {
        val method = "/asr/v1/short_stream_recognize"
        // The same date string is both passed to the service and signed into the authorization, so
        // it is read only once.
        val accept = BasicAuthUtils.getBasicAuthDate()
        val authStr = BasicAuthUtils.getBasicAuthorization(appKey, secretKey, "POST", method, accept)
        // Without audio the call carries a null body; otherwise the raw bytes go as
        // application/octet-stream. A null service makes the result null.
        return if (data == null) {
            service?.recogShortStream(
                params!!,
                accept,
                authStr,
                System.currentTimeMillis(),
                sessionId, null
            )
        } else {
            service?.recogShortStream(
                params!!,
                accept, authStr,
                System.currentTimeMillis(),
                sessionId, RequestBodyFactory.create(
                    data!!, "application/octet-stream"
                )
            )
        }
    }

    /**
     * Must run before initCallBA, since it sets the lateinit fields.
     */
    fun setRecogParams(sessionId: String, params: String, data: ByteArray?) {
        this.params = params
        this.data = data
        this.sessionId = sessionId
    }

    override fun initService(): RecogService {
        return NetCreator.createRetrofit(false).create(RecogService::class.java)
    }

    override fun initRequestName(): String {
        return "recog-short-stream-request"
    }

}
