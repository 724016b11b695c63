/*
 * Supplies the refresh header view for MCRefreshTheme: its override of a builds a new
 * MCPageRefreshHeaderView from the given context on every call.
 */
package com.sankuai.merchant.platform.base.mrn.theme

import android.content.Context
import com.dianping.shield.component.utils.g
import com.dianping.shield.component.widgets.ScBaseRefreshHeaderView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.platform.base.mrn.view.MCPageRefreshHeaderView

class MCRefreshHeaderProvider : g() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.b.a("")
        }
    }

    override fun a(context: Context): ScBaseRefreshHeaderView? {
        // When PatchProxy supports this method id, the dispatched result, cast to
        // ScBaseRefreshHeaderView?, is returned instead and no view is built here.
        if (PatchProxy.isSupport(arrayOf<Any?>(context), this, changeQuickRedirect, 6893345)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(context), this, changeQuickRedirect, 6893345) as ScBaseRefreshHeaderView?
        } else {
            return MCPageRefreshHeaderView(context)
        }
    }
}
