/*
 * Holds a token response under its wire field names; strings may be null and expires_in stays -1
 * unless set.
 */
package com.meituan.ai.speech.tts.net.data

import android.support.annotation.Keep
import org.jetbrains.annotations.Nullable

@Keep
class AuthResult {
    @Keep
    @Nullable
    var access_token: String? = null

    @Keep
    @Nullable
    var refresh_token: String? = null

    @Keep
    @Nullable
    var scope: String? = null

    @Keep
    var expires_in: Long = -1
}
