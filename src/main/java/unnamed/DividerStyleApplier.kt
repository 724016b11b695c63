/*
 * Converts a cell's divider show type for one section from the DividerInterface enum to the
 * DividerStyle enum and writes it onto the section item.
 */
package unnamed

import com.dianping.agentsdk.framework.DividerInterface
import com.dianping.shield.node.useritem.DividerStyle

class DividerStyleApplier : DividerStyleBase() {

    override fun c(sci: SectionCellInterface, sectionItem: com.dianping.shield.node.useritem.a, section: Int): Boolean {
        // Cells that do not implement DividerInterface leave the section item unchanged.
        if (sci is DividerInterface) {
            // A null answer from dividerShowType is handled as DEFAULT.
            val shownDividerType = sci.dividerShowType(section) ?: DividerInterface.ShowType.DEFAULT
            sectionItem.n = when (shownDividerType) {
                DividerInterface.ShowType.DEFAULT -> DividerStyle.ShowType.DEFAULT
                DividerInterface.ShowType.ALL -> DividerStyle.ShowType.ALL;
                DividerInterface.ShowType.NO_TOP -> DividerStyle.ShowType.NO_TOP;
                DividerInterface.ShowType.NONE -> DividerStyle.ShowType.NONE;
                DividerInterface.ShowType.TOP_BOTTOM -> DividerStyle.ShowType.TOP_BOTTOM;
                DividerInterface.ShowType.MIDDLE -> DividerStyle.ShowType.MIDDLE
                else -> DividerStyle.ShowType.DEFAULT
            }

        }
        // Returns false on every path, whether or not a value was written.
        return false
    }

}
