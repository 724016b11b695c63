/*
 * Copies divider settings from a section cell into a row's divider style, but only for cells that
 * implement DividerProvider2. The row index picks which kind of divider to ask for, and the
 * returned info is then translated field by field into the row's DividerStyle.
 */
package unnamed

import android.graphics.Rect
import com.dianping.agentsdk.framework.DividerInfo
import com.dianping.shield.entity.CellType
import com.dianping.shield.node.useritem.DividerStyle

class DividerStyleDecorator : BaseRowProvider() {

    /**
     * Always returns false. Cells without DividerProvider2, or a null divider info, leave rowItem
     * untouched.
     */
    override fun processRow(sci: SectionCellInterface, rowItem: RowItem, section: Int, row: Int): Boolean {
        if (sci is DividerProvider2) {
            // The header case asks for row 0, while the footer case passes -2 through unchanged.
            val dividerInfo = when (row) {
                // footer placeholder row
                -2 -> sci.getDivider(CellType.FOOTER, section, row)
                // header placeholder row
                -1 -> sci.getDivider(CellType.HEADER, section, 0)
                else -> sci.getDivider(CellType.NORMAL, section, row)
            }
            dividerInfo?.run {
                // The style object is created only once per row item, so later calls overwrite its
                // fields in place.
                if (rowItem.dividerStyle == null) {
                    //第一次
                    rowItem.dividerStyle = DividerStyle()
                }
                // A null or unmapped e() value falls back to AUTO.
                rowItem.dividerStyle.g = when (this.e()) {
                    null -> DividerStyle.StyleType.AUTO
                    DividerInfo.DividerStyle.AUTO -> DividerStyle.StyleType.AUTO
                    DividerInfo.DividerStyle.NONE -> DividerStyle.StyleType.NONE
                    DividerInfo.DividerStyle.TOP -> DividerStyle.StyleType.TOP
                    DividerInfo.DividerStyle.MIDDLE -> DividerStyle.StyleType.MIDDLE
                    DividerInfo.DividerStyle.BOTTOM -> DividerStyle.StyleType.BOTTOM
                    DividerInfo.DividerStyle.SINGLE -> DividerStyle.StyleType.SINGLE
                    else -> DividerStyle.StyleType.AUTO
                }

                // The inset is replaced only when b() or d() is non-negative. For example, b()=16
                // and d()=-1 gives Rect(16,0,-1,0), while two negatives keep the previous inset.
                if (this.b() >= 0 || this.d() >= 0) {
                    rowItem.dividerStyle.k = Rect(this.b(), 0, this.d(), 0)
                }

                // These three fields are copied on every call, whatever their values.
                rowItem.dividerStyle.j = this.f()
                rowItem.dividerStyle.m = this.c()
                rowItem.dividerStyle.p = this.a()
            }
        }
        return false
    }

}
