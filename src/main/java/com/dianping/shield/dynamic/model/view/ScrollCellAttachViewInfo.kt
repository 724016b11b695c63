/*
 * View model that adds one field to the view base: a nullable string named onAttachStatusChanged,
 * which starts as null. Like the grid item model, its companion calls b.a once on load.
 */
package com.dianping.shield.dynamic.model.view

import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect

class ScrollCellAttachViewInfo : ViewInfo() {
    var onAttachStatusChanged: String? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            b.a("12baa7e1d6222f4ac053dd800d38f194")
        }
    }
}
