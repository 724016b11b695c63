/*
 * Holds the list of skin bundles, empty by default. Its constructor offers the call to a patch
 * through PatchProxy, and any result of that dispatch is discarded.
 */
package com.sankuai.merchant.protocol.skin.model

import android.support.annotation.Keep
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
data class SkinManifest(val bundles: List<SkinBundle> = emptyList()) {

    init {
        val objArr = arrayOf<Any?>(bundles)
        val changeQuickRedirect2 = changeQuickRedirect
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13895083)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13895083)
        }
    }

    companion object {
        // Robust hot-patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(-8284337968964320555L)
        }
    }
}
