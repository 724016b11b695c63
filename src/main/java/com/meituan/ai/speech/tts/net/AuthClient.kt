package com.meituan.ai.speech.tts.net

import com.meituan.ai.speech.base.net.data.BaseResult
import com.meituan.ai.speech.tts.net.data.AuthResult
import unnamed.NetworkCallback4

/**
 * Asks the token endpoint for an access token with the app key and secret (OAuth client
 * credentials). The answer goes to the callback as it comes.
 */
class AuthClient {

    fun requestAuth(appKey: String, secretKey: String, callback: NetworkCallback4<BaseResult<AuthResult>?>) {
        val params = HashMap<String, String>()
        params["client_id"] = appKey
        params["client_secret"] = secretKey
        params["grant_type"] = "client_credentials"
        TtsNetHelper.retrofit.create(AuthService::class.java)
                .getToken(params, System.currentTimeMillis())
                .enqueue(callback)
    }
}
