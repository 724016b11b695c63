package unnamed

import com.dianping.shield.node.cellnode.b
import com.dianping.shield.node.useritem.a

/**
 * The section step of linkable items: a LinkableUserItem with a target and no rows gets one row
 * showing the target, keyed by the item's label, made by the row item's registered provider and
 * added to the section.
 */
class SectionNodeProcessor : SectionItemHandler() {

    /**
     * The result is always false.
     */
    override fun handleSection(sectionItem: a, shieldSection: b): Boolean {
        val target = (sectionItem as? LinkableUserItem)?.target ?: return false
        if (!sectionItem.getRows().isNullOrEmpty()) {
            return false
        }
        val rowItem = RowItem()
        rowItem.rowKey = sectionItem.label
        rowItem.setViewItem(target)
        sectionItem.a(rowItem)
        val row = AgentRegistry.instance.createItemSection(rowItem)
        row.cellNode = shieldSection
        row.index = 0
        row.sectionKey = sectionItem.label
        if (shieldSection.h == null) {
            shieldSection.h = ArrayList()
        }
        shieldSection.h.add(row)
        if (shieldSection.B == null) {
            shieldSection.B = HashMap()
        }
        shieldSection.B[rowItem] = row
        return false
    }
}
