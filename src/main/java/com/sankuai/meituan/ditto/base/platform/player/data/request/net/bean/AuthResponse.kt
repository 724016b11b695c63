/*
 * Gson maps the token reply's snake_case fields onto these properties. When the reply omits
 * expires_in, expiresIn keeps -1, and expireTimeMillis stays -1 unless it is set elsewhere.
 */
package com.sankuai.meituan.ditto.base.platform.player.data.request.net.bean

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class AuthResponse {

    @Keep
    @SerializedName("access_token")
    var accessToken: String? = null

    @Keep
    @SerializedName("expires_in")
    var expiresIn: Long = -1

    @Keep
    @SerializedName("refresh_token")
    var refreshToken: String? = null

    @Keep
    @SerializedName("scope")
    var scope: String? = null

    // 过期时间，毫秒为单位
    @Keep
    var expireTimeMillis: Long = -1
}
