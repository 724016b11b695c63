/*
 * Carries request parameters as three arrays and a source string; every field is required, with no
 * defaults, so callers must supply all four.
 */
package com.meituan.android.uitool.model

import android.support.annotation.Keep

import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect

@Keep
public  data class AiCheckRequestParamsInfo(var burl:Array<String>, var rurl:Array<String>, var source:String, var page_parse_type: Array<Int>) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            b.a("dfb1eb9a94a90100a8156d70926e39d6")
        }
    }
}
