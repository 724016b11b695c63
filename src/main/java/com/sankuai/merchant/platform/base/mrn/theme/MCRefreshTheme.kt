/*
 * Configures a theme object at construction by passing to superclass methods packaged drawable and
 * layout resources, a fixed value of 95 and an MCRefreshHeaderProvider.
 */
package com.sankuai.merchant.platform.base.mrn.theme

import com.dianping.shield.component.utils.d
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.merchant.R

class MCRefreshTheme : d() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.b.a("")
        }
    }

    init {
        // With a supported patch for this id, the dispatch replaces the whole setup, so none of
        // the calls below run.
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 13342354)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 13342354)
        } else {
            a(com.meituan.android.paladin.b.a(R.drawable.shielddc_default_loading_animation))
            c(com.meituan.android.paladin.b.a(R.drawable.shielddc_pull_mt_new_image))
            b(com.meituan.android.paladin.b.a(R.drawable.animation_refreshing))
            a("")
            a(intArrayOf())
            d(com.meituan.android.paladin.b.a(R.layout.shieldc_load_error_empty_view))
            h(95)
            // Each theme instance gets its own new provider instance.
            a(MCRefreshHeaderProvider())
            a(com.dianping.shield.theme.b.a)
        }
    }
}
