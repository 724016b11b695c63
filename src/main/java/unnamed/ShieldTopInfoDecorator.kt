/*
 * Attaches top information to rows as they are processed, choosing how by which interface the cell
 * implements. processRow checks PatchProxy first; otherwise it always returns false.
 */
package unnamed

import com.dianping.shield.entity.CellType
import com.dianping.shield.feature.TopPositionInterface
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Shield TopInfo装饰器
 * 用于支持shield吸顶功能
 */
class ShieldTopInfoDecorator : BaseRowProvider() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-1249413542912925604L)
        }
    }

    /**
     * 对RowItem附加TopInfo
     * @param cellInterface SectionCellInterface
     * @param rowItem RowItem
     * @param section sectionIndex
     * @param row rowIndex
     */
    override fun processRow(cellInterface: SectionCellInterface, rowItem: RowItem, section: Int, row: Int): Boolean {
        val os = arrayOf<Any?>(cellInterface, rowItem, section, row)
        val patchRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(os, this, patchRedirect, 2309417)) {
            return PatchProxy.accessDispatch(os, this, patchRedirect, 2309417) as Boolean
        }
        // The first matching branch wins, so a cell that also implements SegmentProvider or
        // ViewLookup is handled only as a TopPositionInterface. Cells matching no branch leave
        // rowItem unchanged.
        when (cellInterface) {
            is TopPositionInterface -> {
                // If a(CellType.NORMAL, section, row) returns null, the row keeps its existing
                // topInfo.
                cellInterface.a(CellType.NORMAL, section, row)?.let { b ->
                    rowItem.topInfo = TopInfoUtils.fromTopPosition(b)
                }
            }
            is SegmentProvider -> {
                cellInterface.getViewType(section, row).let { viewType ->
                    if (cellInterface.isEnabled(viewType)) {
                        // The new info's e takes the segment's count, or keeps its created value
                        // when getSegment returns null. A null from createTopInfo sets topInfo to
                        // null.
                        rowItem.topInfo = TopInfoUtils.createTopInfo()?.apply {
                            e = cellInterface.getSegment(viewType)?.count ?: e
                        }
                    }
                }
            }
            is ViewLookup -> {
                cellInterface.getViewType(section, row).let { viewType ->
                    if (cellInterface.isEnabled(viewType)) {
                        rowItem.topInfo = TopInfoUtils.createTopInfo()
                    }
                }
            }
        }
        return false
    }
}
