/*
 * Supplies the views a pull-to-refresh list asks for: a refresh header, which is absent by
 * default, and a loading view, which falls back to a default one.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import com.dianping.shield.component.widgets.ScBaseRefreshHeaderView
import com.dianping.shield.component.widgets.internal.GCDefaultLoadingView
import com.dianping.shield.component.widgets.internal.GCLoadingView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

// 下拉刷新
open class RefreshHeaderProvider {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(122933659731259151L)
        }
    }

    open fun createRefreshHeaderView(context: Context): ScBaseRefreshHeaderView? {
        val os = arrayOf<Any?>(context)
        val patchRedirect = changeQuickRedirect
        // When PatchProxy.isSupport accepts the call under the shared changeQuickRedirect, the
        // dispatched result is returned; otherwise no header is created, so callers must handle
        // null.
        return if (PatchProxy.isSupport(os, this, patchRedirect,
                12631807)) {
            PatchProxy.accessDispatch(os, this, patchRedirect, 12631807)
            as ScBaseRefreshHeaderView?
        } else null
    }

    /**
     * The base never returns null: the fallback GCDefaultLoadingView is built from context alone,
     * so attrs only reaches overriding subclasses.
     */
    open fun createLoadingView(context: Context, attrs: AttributeSet?): GCLoadingView {
        val os = arrayOf<Any?>(context, attrs)
        val patchRedirect = changeQuickRedirect
        return if (PatchProxy.isSupport(os, this,
                patchRedirect, 14542767)) {
            PatchProxy.accessDispatch(os, this, patchRedirect, 14542767)
            as GCLoadingView
        } else GCDefaultLoadingView(context)
    }
}
