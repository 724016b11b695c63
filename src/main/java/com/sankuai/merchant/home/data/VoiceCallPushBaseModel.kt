/*
 * Wraps a response code, message and success flag around an optional VoiceCallPushModel payload,
 * with data-class equality and copy.
 */
package com.sankuai.merchant.home.data

import android.support.annotation.Keep
import com.meituan.android.paladin.a
import java.io.Serializable

@Keep
data class VoiceCallPushBaseModel(
    var code: Int = 0,
    var msg: String? = null,
    var success: Boolean = false,
    var data: VoiceCallPushModel? = null
) : Serializable {
    companion object {
        init {
            a.c(169365956234754028L)
        }
    }
}
