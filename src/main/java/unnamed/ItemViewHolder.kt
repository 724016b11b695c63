/*
 * Wraps an item view for the adapter and carries a contentView slot that starts null for callers
 * to assign.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.dianping.shield.node.adapter.d_2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ItemViewHolder(itemView: View) : d_2(itemView) {
    var contentView: ViewGroup? = null

    init {
        val changeQuickRedirect = changeQuickRedirect
        // Inside an initializer the redirect cannot replace construction, because it runs
        // alongside it and the holder is still built.
        if (PatchProxy.isSupport(arrayOf<Any?>(itemView), this, changeQuickRedirect, 12939928)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(itemView), this, changeQuickRedirect, 12939928)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(525146817162683503L)
        }
    }
}
