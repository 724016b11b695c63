/*
 * Grid item view model that builds on the reusable view base and adds a nullable grid item
 * setting, which starts as null. Its companion exposes a static field through @JvmField and calls
 * b.a once with a constant string when it loads.
 */
package com.dianping.shield.dynamic.model.view

import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect

class GridItemViewInfo : ReusableViewInfo(), GridItemViewInfoProps {
    override var gridItemInfo: GridItemInfo? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            b.a("83f05247a8b3946e02a6c971e696a9a6")
        }
    }
}
