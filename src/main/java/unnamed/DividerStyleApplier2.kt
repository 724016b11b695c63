/*
 * Reads a section's DividerInfo from a cell provider and stores it on the section item as a
 * DividerStyle. Only cells that implement DividerInfoProvider and return a non-null info for that
 * section are affected; otherwise the item is left unchanged.
 */
package unnamed

import android.graphics.Rect
import com.dianping.shield.node.useritem.DividerStyle
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DividerStyleApplier2 : DividerStyleBase() {

    /**
     * 将该 section 的 DividerInfo 转为 DividerStyle 并设置到 sectionItem 上
     */
    override fun c(sci: SectionCellInterface, sectionItem: com.dianping.shield.node.useritem.a, section: Int): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any>(sci, sectionItem, section), this, changeQuickRedirect, 1188716)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(sci, sectionItem, section), this, changeQuickRedirect, 1188716) as Boolean
        }
        if (sci is DividerInfoProvider) {
            val dividerInfo = sci.getDividerInfo(section)
            if (dividerInfo != null) {
                val dividerStyle = DividerStyle()
                // The inset Rect is set only if at least one side is non-negative, so a negative
                // value on the other side can still pass through. For example, b()=16 and d()=-1
                // give Rect(16, 0, -1, 0).
                if (dividerInfo.b() >= 0 || dividerInfo.d() >= 0) {
                    dividerStyle.k = Rect(dividerInfo.b(), 0, dividerInfo.d(), 0)
                }
                dividerStyle.j = dividerInfo.f()
                dividerStyle.m = dividerInfo.c()
                dividerStyle.p = dividerInfo.a()
                sectionItem.o = dividerStyle
            }
        }
        // On this path the method returns false whether or not a style was set.
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-6390888907614863750L)
        }
    }
}
