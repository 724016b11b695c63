/*
 * An adapter bound to a SuperGridView that holds a list of RecycledViewEntry items and a
 * CellRegistry, with the grid view also passed to its super constructor.
 */
package unnamed

import com.dianping.picassomodule.widget.cssgrid.SuperGridView
import com.dianping.shield.node.adapter.d_2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class GridViewAdapter(@JvmField val gridView: SuperGridView<*>) : d_2(gridView) {
    @JvmField
    val items: ArrayList<RecycledViewEntry> = arrayListOf()

    val registry = CellRegistry()

    init {
        // The dispatch result is ignored, and both fields above are already initialized whichever
        // branch is taken.
        if (PatchProxy.isSupport(arrayOf<Any?>(gridView), this, changeQuickRedirect, 8477998)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(gridView), this, changeQuickRedirect, 8477998)
        }
    }

    companion object {
        init {
            com.meituan.android.paladin.a.c(-3425153327614971022L)
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
