/*
 * Open middle layer of the view-model chain that adds an interaction flag, extended by
 * ExtraReusableViewInfo.
 */
package com.dianping.shield.dynamic.model.view

import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect

open class ExtraViewInfo : FixedMarginViewInfo(), ExtraViewInfoProps {
    /**
     * Null means unset, which is distinct from an explicit false.
     */
    override var userInteractionEnabled: Boolean? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            b.a("7e6ece54db251c66a32429da99a6ac43")
        }
    }
}
