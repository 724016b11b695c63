/*
 * Overrides the first-index lookup of an item section so that it follows the nodes currently on
 * display. When PatchProxy reports a redirect, the dispatched result is returned instead.
 */
package unnamed

import com.dianping.shield.entity.IndexPath
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DynamicIndexSection : BaseItemSection() {

    // Uses the first node's path when there is one, else the default path.
    override fun getFirstIndexPath(): IndexPath {
        val objArr = arrayOfNulls<Any>(0)
        val changeQuickRedirect = DynamicIndexSection.changeQuickRedirect
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3417009)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3417009) as IndexPath
        }
        val cells = this.displayNodes
        // All of these cases end in super.getFirstIndexPath(): a null list, an empty list, a null
        // first node, or a first node with a null path. For example, an empty list takes the inner
        // else branch, while a null list yields null and reaches the elvis below.
        val indexPath: IndexPath? = if (cells != null) {
            if (cells.size > 0) cells[0]?.getIndexPath() else super.getFirstIndexPath()
        } else {
            null
        }
        return indexPath ?: super.getFirstIndexPath()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(4234040627408808117L)
        }
    }

}
