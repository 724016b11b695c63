package unnamed

import com.dianping.shield.node.cellnode.b
import com.dianping.shield.node.useritem.a

/**
 * The section step of cell groups: passes a CellGroup's columns, margins and paddings to the
 * SectionLayoutConfig made for it.
 */
class ShieldNodeProcessor : SectionItemHandler() {

    /**
     * Other sections are left as they are. The left margin goes to the left padding, the config
     * having no left margin. The result is always false.
     */
    override fun handleSection(sectionItem: a, shieldSection: b): Boolean {
        if (sectionItem is CellGroup && shieldSection is SectionLayoutConfig) {
            shieldSection.columnCount = sectionItem.columnCount
            shieldSection.marginTop = sectionItem.topMargin
            shieldSection.marginBottom = sectionItem.bottomMargin
            shieldSection.marginRight = sectionItem.rightMargin
            shieldSection.paddingLeft = sectionItem.leftMargin
            shieldSection.paddingTop = sectionItem.paddingTop
            shieldSection.paddingBottom = sectionItem.paddingBottom
        }
        return false
    }
}
