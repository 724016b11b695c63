/*
 * Carries a push's title, content and jump URL as nullable serializable strings, each null until
 * set.
 */
package com.sankuai.merchant.home.data

import android.support.annotation.Keep
import com.meituan.android.paladin.a
import java.io.Serializable

@Keep
class VoiceCallPushModel : Serializable {

    var jumpUrl: String? = null
    var title: String? = null
    var content: String? = null


    companion object {
        init {
            a.c(-1976929165586416725L)
        }
    }
}
