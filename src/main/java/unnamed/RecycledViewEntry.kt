/*
 * Pairs a view type string with a d_2 holder in two public mutable fields. The init block only
 * hands construction to PatchProxy.accessDispatch when PatchProxy reports support.
 */
package unnamed

import com.dianping.shield.node.adapter.d_2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

public class RecycledViewEntry(@JvmField var viewType: String, @JvmField var recycledViewHolder: d_2) {

    init {
        if (PatchProxy.isSupport(arrayOf<Any?>(viewType, recycledViewHolder), this, changeQuickRedirect, 13924625)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(viewType, recycledViewHolder), this, changeQuickRedirect, 13924625)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(8176019277655791532L)
        }

    }

}
