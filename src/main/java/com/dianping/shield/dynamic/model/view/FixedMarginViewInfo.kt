/*
 * Open base over ViewInfo that holds optional fixed-margin data, and ExtraViewInfo extends it.
 */
package com.dianping.shield.dynamic.model.view

import com.dianping.shield.dynamic.model.extra.MarginInfo
import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect

open class FixedMarginViewInfo : ViewInfo(), FixedMarginViewInfoProps {
    override var fixedMarginInfo: MarginInfo? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Runs once at class initialization, passing a fixed string to b.a.
         */
        init {
            b.a("a1c55cff5fbe714ec79206960fed39ae")
        }
    }
}
