/*
 * Wraps a NormalView as a d_2, handing it to the d_2 constructor and also keeping it in
 * normalView. delegateAdapter starts null and nothing here sets it.
 */
package unnamed

import com.dianping.picassomodule.widget.normal.NormalView
import com.dianping.shield.node.adapter.d_2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class NormalViewAdapter(normalView: NormalView) : d_2(normalView) {
    lateinit var normalView: NormalView
    @JvmField
    var delegateAdapter: d_2? = null

    companion object {
        @JvmField
        public var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(5015418754363604326L)
        }
    }

    init {
        val params = arrayOf<Any>(normalView)
        val redirect = changeQuickRedirect
        // When PatchProxy reports a patch for this constructor id, the patch runs instead of this
        // body and normalView is not assigned here, so reading the lateinit field throws unless
        // the patch sets it.
        if (PatchProxy.isSupport(params, this, redirect, 9789934)) {
            PatchProxy.accessDispatch(params, this, redirect, 9789934)
        } else {
            this.normalView = normalView
        }
    }
}
