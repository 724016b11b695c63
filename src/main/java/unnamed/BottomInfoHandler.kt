/*
 * Sets a row's bottomInfo while rows are processed: a cell implementing BottomPositionInterface
 * supplies position data that BottomPositionHelper converts, and a StreamSource cell whose view
 * type has a stream gets an empty BottomInfo.
 */
package unnamed

import com.dianping.shield.entity.CellType
import com.dianping.shield.feature.BottomPositionInterface
import com.dianping.shield.node.useritem.BottomInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BottomInfoHandler : BaseRowProvider() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-6264547433077838864L)
        }
    }

    override fun processRow(sci: SectionCellInterface, rowItem: RowItem, section: Int, row: Int): Boolean {
        // If a redirect is registered in changeQuickRedirect for this method, the call is
        // dispatched there and its result is returned instead of running the body.
        if (PatchProxy.isSupport(arrayOf<Any>(sci, rowItem, section, row), this,
                        changeQuickRedirect, 5709023)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(sci, rowItem, section, row), this,
                    changeQuickRedirect, 5709023) as Boolean
        }
        // This check runs first, so a cell implementing both interfaces never reaches the stream
        // branch; a null result leaves bottomInfo untouched.
        if (sci is BottomPositionInterface) {
            sci.a(CellType.NORMAL, section, row)?.run {
                rowItem.bottomInfo = BottomPositionHelper.toBottomInfo(this)
            }
        } else if (sci is StreamSource) {
            val viewType = sci.getViewType(section, row)

            if (sci.hasStream(viewType)) {
                rowItem.bottomInfo = BottomInfo()
            }
        }
        return false
    }

}
