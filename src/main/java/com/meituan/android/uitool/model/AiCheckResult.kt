/*
 * Records one check result as nine mutable integers, each defaulting to zero, covering raw
 * coordinates, element position and size, and top distances.
 */
package com.meituan.android.uitool.model

import android.support.annotation.Keep

import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect

@Keep
public  data class AiCheckResult(var rawX:Int = 0, var rawY:Int = 0, var elementX:Int = 0, var elementY:Int = 0, var elementHeight:Int = 0, var elementWidth:Int = 0, var elementTopDist:Int = 0, var baseElementTopDist: Int = 0, var distDiff:Int = 0) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            b.a("12cf64697d6ab09dc9d82ff101f9c149")
        }
    }
}
