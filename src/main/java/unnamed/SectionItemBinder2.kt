/*
 * Copies row, title and item data from a SectionCellInterface into a section item for one section
 * index, choosing each part by what the interface reports or implements.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SectionItemBinder2(private val holder: BridgeHolder) : DividerStyleBase() {

    init {
        if (PatchProxy.isSupport(arrayOf(holder), this, changeQuickRedirect, 8144336)) {
            PatchProxy.accessDispatch(arrayOf(holder), this, changeQuickRedirect, 8144336)
        }
    }

    override fun c(sci: SectionCellInterface, sectionItem: com.dianping.shield.node.useritem.a,
                                  section: Int): Boolean {
        if (PatchProxy.isSupport(arrayOf(sci, sectionItem, section), this, changeQuickRedirect, 12788809)) {
            return PatchProxy.accessDispatch(arrayOf(sci, sectionItem, section), this, changeQuickRedirect,
                    12788809) as Boolean
        }
        // Only a positive row count sets q, r and s. With 3 rows, q becomes true, r becomes 3 and
        // s becomes a CellDataProvider over sci and holder; with 0 rows these fields keep their
        // earlier values.
        val rowCount = sci.getRowCount(section)
        if (rowCount > 0) {
            sectionItem.q = true
            sectionItem.r = rowCount
            sectionItem.s = CellDataProvider(sci, holder)
        }
        if (sci is SectionTitleProvider) {
            sectionItem.e = (sci as SectionTitleProvider).getSectionTitle(section)
        }
        if (sci is ItemProvider3) {
            sectionItem.p = (sci as ItemProvider3).getItemAt(section)
        }
        // Returns false whatever was copied.
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(8146818088473564194L)
        }
    }
}
