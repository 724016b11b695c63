/*
 * Turns a section item that is an ItemDetail with an action into a single hidden, non-clickable
 * loading row. The action is wrapped in a RowItem, an item section is created for it through
 * AgentRegistry, marked CellType.LOADING, bound, and made the only entry of a new list on the
 * shield section. The method returns false in every case.
 */
package unnamed

import com.dianping.shield.entity.CellType
import com.dianping.shield.utils.RangeRemoveableArrayList
import com.meituan.android.paladin.Paladin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LoadingCellSectionHandler : SectionItemHandler() {
    override fun handleSection(sectionItem: com.dianping.shield.node.useritem.a, shieldSection: com.dianping.shield.node.cellnode.b): Boolean {
        val args = arrayOf<Any?>(sectionItem, shieldSection)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8977234)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8977234) as Boolean
        }
        if (sectionItem is ItemDetail) {
            val viewItem = sectionItem.action
            // Without an action nothing is built and the shield section is left unchanged.
            if (viewItem != null) {
                val rowItem = RowItem()
                rowItem.visible = false
                rowItem.clickable = false
                rowItem.setViewItem(viewItem)
                sectionItem.a(rowItem)
                val itemSection = AgentRegistry.instance.createItemSection(rowItem)
                itemSection.cellNode = shieldSection
                itemSection.cellType = CellType.LOADING
                itemSection.text = sectionItem.text
                // The node list is sized by AgentRegistry's count for this row and starts filled
                // with nulls; for a count of 3 it is [null, null, null].
                val nodes = ArrayList(arrayOfNulls<DisplayNode>(AgentRegistry.instance.getNodeCount(rowItem)).asList())
                itemSection.nodeList = nodes
                this.binder.bindCell(rowItem, itemSection)
                val result = RangeRemoveableArrayList<BaseItemSection>()
                // A fresh list replaces any earlier value of shieldSection.h.
                shieldSection.h = result
                result.add(itemSection)
            }
        }
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            Paladin.record(3215435146535866325L)
        }
    }
}
