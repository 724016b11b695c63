/*
 * Fills a row's bottomInfo from its section cell while rows are built. Only cells that implement
 * FooterSupport are considered, and among them a BottomPositionInterface lookup takes precedence
 * over a PageStateHolder readiness check. When neither path sets a value, the row's existing
 * bottomInfo is left as it was.
 */
package unnamed

import com.dianping.shield.entity.CellType
import com.dianping.shield.feature.BottomPositionInterface
import com.dianping.shield.node.useritem.BottomInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BottomInfoFiller : BaseRowProvider() {
    override fun processRow(
        sci: SectionCellInterface,
        rowItem: RowItem,
        section: Int,
        row: Int
    ): Boolean {
        val changeQuickRedirect = changeQuickRedirect
        // When PatchProxy reports a redirect for this method, the redirected result is returned
        // and the body below is skipped.
        if (PatchProxy.isSupport(
                arrayOf<Any?>(sci, rowItem, section, row),
                this,
                changeQuickRedirect,
                4422472
            )
        ) return (PatchProxy.accessDispatch(
            arrayOf<Any?>(sci, rowItem, section, row),
            this,
            changeQuickRedirect,
            4422472
        ) as Boolean)
        if (sci is FooterSupport) {
            if (sci is BottomPositionInterface) {
                val bottomPosition: BottomPositionInterface.a? = sci.a(CellType.HEADER, section, row)
                // A null lookup leaves bottomInfo untouched rather than clearing it.
                if (bottomPosition != null) {
                    rowItem.bottomInfo = BottomPositionHelper.toBottomInfo(bottomPosition)
                }
            } else if (sci is PageStateHolder) {
                val viewType: Int = sci.getHeaderViewType(section)
                // A ready page gets an empty BottomInfo, and a page that is not ready gets
                // nothing.
                if (sci.isPageReady(viewType)) {
                    rowItem.bottomInfo = BottomInfo()
                }
            }
        }
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-7250856206996025003L)
        }
    }
}
