/*
 * Sets top header info on a row according to which interfaces the section cell implements.
 * processRow always returns false unless a patch answers.
 */
package unnamed

import com.dianping.shield.entity.CellType
import com.dianping.shield.feature.TopPositionInterface
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TopHeaderAssigner : BaseRowProvider() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        
        init {
            com.meituan.android.paladin.a.c(-2639107047563596993L)
        }
    }


    override fun processRow(
        sci: SectionCellInterface,
        rowItem: RowItem,
        section: Int,
        row: Int
    ): Boolean {
        val patch = PatchProxy.isSupport(arrayOf(sci, rowItem, section, row), this, changeQuickRedirect, 1068400)
        if (patch) {
            return PatchProxy.accessDispatch(arrayOf(sci, rowItem, section, row), this, changeQuickRedirect, 1068400) as Boolean
        }
        // Cells that do not implement FooterSupport are skipped. For the rest,
        // TopPositionInterface is checked first, then ResourceProvider, then TopHeaderFlag, so a
        // cell that implements several uses only the first match.
        if (sci !is FooterSupport) return false
        if (sci is TopPositionInterface) {
            // A null position leaves any existing topInfo unchanged.
            val position = sci.a(CellType.HEADER, section, row)
            if (position != null) {
                rowItem.topInfo = TopInfoUtils.fromTopPosition(position)
            }
        } else if (sci is ResourceProvider) {
            val viewType = sci.getHeaderViewType(section)
            if (sci.isTopHeader(viewType)) {
                // topInfo is assigned even when createTopInfo gives null. The count from
                // getPrimary is copied into the new info only when both are non-null.
                val info = TopInfoUtils.createTopInfo()
                rowItem.topInfo = info
                if (info != null) {
                    val counter = sci.getPrimary(viewType)
                    if (counter != null) {
                        info.e = counter.count
                    }
                }
            }
        } else if (sci is TopHeaderFlag) {
            val viewType = sci.getHeaderViewType(section)
            if (sci.isTopHeader(viewType)) {
                rowItem.topInfo = TopInfoUtils.createTopInfo()
            }
        }
        return false
    }
}
