/*
 * Wraps a check response as a nullable result plus a nullable error, both null when built with no
 * arguments.
 */
package com.meituan.android.uitool.model

import android.support.annotation.Keep

import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect

@Keep
public  data class AiCheckBaseModel(var data: AiCheckResultModel? = null, var error: ErrorInfo? = null) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            b.a("3a791d40c1e0a15c131834ac32813f9b")
        }
    }
}
