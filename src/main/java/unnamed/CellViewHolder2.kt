/*
 * Wraps a row view together with an optional ShieldRowHolder reference. Kotlin runs holderCell's
 * initializer, then the init block's PatchProxy check, then the itemView assignment, in that
 * order.
 */
package unnamed

import android.view.View
import com.dianping.shield.node.adapter.d_2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class CellViewHolder2(view: View) : d_2(view) {

    var holderCell: ShieldRowHolder? = null

    /**
     * When PatchProxy reports support for this constructor, accessDispatch is called with the
     * view, and construction then continues normally.
     */
    init {
        if (PatchProxy.isSupport(arrayOf<Any?>(view), this, changeQuickRedirect, 5255937)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(view), this, changeQuickRedirect, 5255937)
        }
    }

    @JvmField
    var itemView: View = view

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-8327234510628189334L)
        }
    }

}
