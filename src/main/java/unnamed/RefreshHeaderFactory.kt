/*
 * Supplies the refresh header view for the adapter: createRefreshHeaderView builds a new
 * MCPageRefreshHeaderView for the given context on each call, unless PatchProxy reports a redirect
 * for its id, in which case accessDispatch's result is returned.
 */
package unnamed

import android.content.Context
import com.dianping.shield.component.widgets.ScBaseRefreshHeaderView
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.platform.base.mrn.view.MCPageRefreshHeaderView

class RefreshHeaderFactory : ScRefreshHeaderViewAdapter() {

    override fun createRefreshHeaderView(context: Context): ScBaseRefreshHeaderView? {
        if(PatchProxy.isSupport(arrayOf<Any?>(context),this,changeQuickRedirect,6893345)){
            return PatchProxy.accessDispatch(arrayOf<Any?>(context),this,changeQuickRedirect,6893345) as ScBaseRefreshHeaderView?
        }
        // Nothing is cached, so each call builds a separate view.
        return MCPageRefreshHeaderView(context)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        init {
            a.c(-6835409147591214306L)
        }
    }

}
