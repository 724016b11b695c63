/*
 * Fills in a row's bottom info for footer-supporting cells. A cell that reports a bottom position
 * gets it converted by BottomPositionHelper, while a page-state cell whose footer type counts as
 * failed gets an empty BottomInfo. The row is never claimed, since false is returned.
 */
package unnamed

import com.dianping.shield.entity.CellType
import com.dianping.shield.feature.BottomPositionInterface
import com.dianping.shield.node.useritem.BottomInfo

class BottomInfoSetter : BaseRowProvider() {
    init {
        com.meituan.android.paladin.a.c(-2928995275469163298L)
    }
    override fun processRow(sectionCell: SectionCellInterface, rowItem: RowItem, section: Int, row: Int): Boolean {
        if (sectionCell is FooterSupport) {
            // The bottom-position branch wins, so the page-state check runs only for cells without
            // it.
            if (sectionCell is BottomPositionInterface) {
                // A null position leaves rowItem.bottomInfo unchanged.
                sectionCell.a(CellType.FOOTER, section, row)?.let {
                    rowItem.bottomInfo = BottomPositionHelper.toBottomInfo(it)
                }
            } else if (sectionCell is PageStateHolder) {
                sectionCell.getFooterViewType(section).also { type ->
                    if (sectionCell.isPageFailed(type)) {
                        rowItem.bottomInfo = BottomInfo()
                    }
                }
            }
        }
        return false
    }
}
