/*
 * Adds reuse and display-callback fields to the inherited view model; every field starts null, so
 * unset values stay distinct from set ones.
 */
package com.dianping.shield.dynamic.model.view

import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect

class ExtraReusableViewInfo : ExtraViewInfo(),
        ReusableViewInfoProps {
    override var willDisplayCallback: String? = null
    override var didEndDisplayingCallback: String? = null
    override var reuseIdentifier: String? = null
    override var estimatedHeight: Int? = null
    /**
     * Typed Any?, so readers must check its runtime type before use.
     */
    override var skeletonData:Any? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            b.a("beaeceb474a8992f730c85808d3ebb70")
        }
    }
}
