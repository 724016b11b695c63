package unnamed

import android.view.View
import com.dianping.shield.node.adapter.d_2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CellViewHolder (itemView: View) : d_2(itemView) {
    lateinit var cellHolders: HashMap<ViewItem, d_2>
    init{
        // Robust hot-patch dispatch
        if (PatchProxy.isSupport(arrayOf<Any>(itemView), this, changeQuickRedirect, 10811030)) {
            PatchProxy.accessDispatch(arrayOf<Any>(itemView), this, changeQuickRedirect, 10811030)
        } else {
            cellHolders = HashMap<ViewItem, d_2>()
        }
    }
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(4949597919833488627L)
        }
    }
}
