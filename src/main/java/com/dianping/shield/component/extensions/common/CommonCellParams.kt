/*
 * Carries a cell's row, column, section and item indices together with its cell interface and cell
 * item. reset clears the inherited state first, then sets every index back to 0 and both
 * references to null, matching their initial values.
 */
package com.dianping.shield.component.extensions.common

import com.dianping.shield.component.interfaces.ComponentCellInterface
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class CommonCellParams : PrefetchLogger() {
    @JvmField
    var rowIndex: Int = 0
    @JvmField
    var columnIndex: Int = 0
    @JvmField
    var sectionIndex: Int = 0
    @JvmField
    var itemIndex: Int = 0

    @JvmField
    var cellInterface: ComponentCellInterface? = null

    @JvmField
    var cellItem: com.dianping.shield.component.utils.cell.CellItemInfo? = null

    /**
     * When the patch path runs, it returns early, so neither super.reset nor the field clearing
     * below happens.
     */
    override fun reset() {
        // 存在热修复补丁时交由补丁处理
        val args = arrayOfNulls<Any>(0)
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(args, this, redirect, false, "4b3bd3cd3bf2a559f576c6df1f45ba22",
                        4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4b3bd3cd3bf2a559f576c6df1f45ba22")
            return
        }
        super.reset()

        rowIndex = 0
        columnIndex = 0
        sectionIndex = 0
        itemIndex = 0

        cellItem = null
        cellInterface = null
    }

    companion object {
        /**
         * Starts as null; reset passes it to PatchProxy on every call.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.b.a("8890e1c572184a1ed3871013b392d949")
        }
    }
}
