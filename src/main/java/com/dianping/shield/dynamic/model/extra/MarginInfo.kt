/*
 * Holds four optional margin values, one per side, each null until set; the class is open so other
 * types can extend it.
 */
package com.dianping.shield.dynamic.model.extra

import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect

open class MarginInfo {
    var leftMargin: Int? = null
    var rightMargin: Int? = null
    var topMargin: Int? = null
    var bottomMargin: Int? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            b.a("87c7528e87577ebe3134e6a3bf7a5934")
        }
    }
}
