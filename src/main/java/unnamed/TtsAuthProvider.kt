/*
 * Requests a TTS access token with the client-credentials grant and reports the outcome
 * asynchronously through AuthCallback. fetchToken builds the form parameters, creates TTSAuthApi
 * from the auth Retrofit client and enqueues the call. The anonymous callback then takes one of
 * three paths: success when the HTTP code is 200 and the body's errorCode is 0, a server error
 * when the code is 200 but errorCode differs, and a generic failure otherwise. The tag field, set
 * in the init block, labels every log line, and a null callback is allowed, so results are then
 * only logged.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.ditto.base.platform.player.data.request.auth.TTSAuthApi
import com.sankuai.meituan.ditto.base.platform.player.data.request.net.NetClients
import com.sankuai.meituan.ditto.base.platform.player.data.request.net.bean.AuthResponse
import com.sankuai.meituan.ditto.base.platform.player.data.request.net.bean.TTSBaseResponse
import com.sankuai.meituan.retrofit2.Call
import com.sankuai.meituan.retrofit2.Response

/**
 * @description 获取TTS授权信息
 */
class TtsAuthProvider {

    fun fetchToken(appKey: String, secretKey: String, callback: AuthCallback?) {
        // When PatchProxy supports this method, the dispatched version runs and nothing here is
        // enqueued.
        if (PatchProxy.isSupport(arrayOf(appKey, secretKey, callback), this, changeQuickRedirect, 14028314)) {
            PatchProxy.accessDispatch(arrayOf(appKey, secretKey, callback), this, changeQuickRedirect, 14028314)
            return
        } else {
            val authApi = NetClients.getAuthRetrofit().create(TTSAuthApi::class.java)
            // Values are sent exactly as given; an empty appKey or secretKey is not checked here
            // and reaches the server unchanged.
            val params = HashMap<String, String>()
            params["client_id"] = appKey
            params["client_secret"] = secretKey
            params["grant_type"] = "client_credentials"
            // enqueue returns at once and the callbacks fire later, so fetchToken itself gives the
            // caller no result.
            authApi.getToken(params).enqueue(object : NetworkCallback4<TTSBaseResponse<AuthResponse>> {
                override fun onFailure(call: Call<TTSBaseResponse<AuthResponse>>?, e: Throwable?) {
                    ShieldLogger.instance.logVerbose(tag, "onFailure " + e?.message)
                    // A null throwable or null message becomes an empty string, so onAuthError
                    // always receives a non-null value.
                    callback?.onAuthError(e?.message ?: "")
                }

                override fun onResponse(call: Call<TTSBaseResponse<AuthResponse>>?, response: Response<TTSBaseResponse<AuthResponse>>?) {
                    ShieldLogger.instance.logVerbose(tag, "onResponse code:${response?.code()} message:${response?.message()} errorCode:${response?.body()?.errorCode} errorMessage:${response?.body()?.errorMessage}")
                    if (response != null && response.code() == 200) {
                        // A null body makes errorCode null, which is not 0, so it falls to the
                        // error branch with a message such as "errorCode:null errorMessage:null".
                        if (response.body()?.errorCode == 0) {
                            // Stamps an absolute expiry before passing the data on. For example,
                            // now 1000000 plus expiresIn 7200 gives expireTimeMillis 8200000, with
                            // expiresIn converted from seconds to milliseconds.
                            val responseData = response.body()?.data
                            // 过期时间 = 当前时间 + 有效期
                            responseData?.expireTimeMillis = System.currentTimeMillis() + responseData!!.expiresIn * 1000L
                            callback?.onAuthResult(responseData)
                        } else {
                            if (callback != null) {
                                callback.onAuthError("errorCode:${response.body()?.errorCode} errorMessage:${response.body()?.errorMessage}")
                            }
                        }
                    } else {
                        // Covers a null response and any HTTP code other than 200, such as 401 or
                        // 500, with one fixed message.
                        callback?.onAuthError("getToken fail")
                    }
                }
            })
        }
    }


    /**
     * Property initializers and init blocks run in source order, so this empty value is set first
     * and then replaced by the init block below.
     */
    private var tag = ""

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null


        init {
            com.meituan.android.paladin.a.c(-2036270958955577891L)
        }
    }

    init {
        // The init block is itself patchable; when it is dispatched, tag keeps its empty value and
        // log lines carry an empty tag.
        if (PatchProxy.isSupport(emptyArray(), this, changeQuickRedirect, 15667556)) {
            PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 15667556)
        } else {
            tag = "TTSAuthApiImpl"
        }
    }
}
