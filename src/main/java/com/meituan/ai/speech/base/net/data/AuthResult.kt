/*
 * Carries the token fields of an auth reply. Each field is @Keep so its name survives shrinking,
 * and expires_in starts at -1.
 */
package com.meituan.ai.speech.base.net.data

import android.support.annotation.Keep

@Keep
class AuthResult {

    /** 令牌有效期时间（s）; -1表示用户未重新鉴权这一动作  */
    @Keep
    var expires_in: Long = -1

    /** 访问令牌  */
    @Keep
    var access_token: String? = null
    /** 刷新令牌  */
    @Keep
    var refresh_token: String? = null
    /** 令牌作用域范围  */
    @Keep
    var scope: String? = null
}
