/*
 * Copies a section item's divider settings onto a ShieldSection. It binds the item to the section
 * first and always returns false.
 */
package unnamed

import com.dianping.shield.node.cellnode.ShieldSection
import com.dianping.shield.node.useritem.SectionItem

class SectionDividerApplier : SectionItemHandler() {
    override fun handleSection(sectionItem: com.dianping.shield.node.useritem.a, shieldSection: ShieldSection)
            : Boolean {
        shieldSection.bindSectionItem(sectionItem)
        shieldSection.dividerShowType = sectionItem.dividerShowType
        // The four divider fields are copied one by one, so a null value on the item overwrites
        // the section's value.
        shieldSection.dividerStyle = sectionItem.dividerStyle
        shieldSection.sectionDivider = sectionItem.sectionDivider
        shieldSection.dividerOffset = sectionItem.dividerOffset
        return false
    }
}
