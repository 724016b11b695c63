/*
 * Rebuilds a row's node map so that each non-null node in nodeList, and extraNode, can be looked
 * up by its getNodeKey.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ShieldRowIndexer : RowItemProcessor() {

    override fun bind(rowItem: RowItem, shieldRow: BaseItemSection): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any>(rowItem, shieldRow), this, changeQuickRedirect, 11113973)) {
            return PatchProxy.accessDispatch(arrayOf(rowItem, shieldRow), this, changeQuickRedirect, 11113973) as Boolean
        }
        shieldRow.nodeList?.let {
            // clear returns Unit, so the elvis branch runs only when there is no map yet. Later
            // nodes with an equal key replace earlier ones, and extraNode replaces any of them.
            shieldRow.getNodeMap()?.clear() ?: shieldRow.setNodeMap(HashMap())
            it.iterator().forEach { pg ->
                pg?.let {
                    shieldRow.getNodeMap()?.put(pg.getNodeKey(), pg)
                }
            }
        }
        shieldRow.extraNode?.let {
            shieldRow.getNodeMap()?.put(it.getNodeKey(), it)
        }
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-6383402264126766818L)
        }
    }
}
