/*
 * A SectionItemHandler whose only work is filling the count list n() of the given section. Each
 * count comes either from an entry's nodeList size or, for inner entries when f is set, from
 * getRowHeight on o().
 */
package unnamed

import com.dianping.shield.node.cellnode.b
import com.dianping.shield.node.useritem.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ShieldSectionCounter : SectionItemHandler() {
    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(8133768955952242533L)
        }
    }

    /**
     * Rebuilds n() with one item count per entry of h; a null h leaves it empty. Always returns
     * false.
     */
    override fun handleSection(sectionItem: a, shieldSection: b): Boolean {
        if (PatchProxy.isSupport(arrayOf(sectionItem, shieldSection), this, changeQuickRedirect, 16722834)) {
            return PatchProxy.accessDispatch(arrayOf(sectionItem, shieldSection), this, changeQuickRedirect, 16722834) as Boolean
        }
        // n() is cleared before counting, so repeated calls replace the counts rather than append
        // to them.
        shieldSection.n().clear()
        val cachedItemCounts = arrayListOf<Int>()
        val sectionItems = shieldSection.h
        val sectionCount = sectionItems?.size ?: 0
        var rowIndex: Int
        // Counts go into a separate list and reach n() in one addAll after the loop. Example: a
        // single entry with d false and e true takes the second branch, since index 0 is also the
        // last index.
        for (index in 0 until sectionCount) {
            var count: Int
            // With d set the first entry, and with e set the last, count their own display
            // nodes.
            if (index == 0 && shieldSection.d) {
                count = sectionItems?.get(index)?.nodeList?.size ?: 0
            } else if (index == sectionCount - 1 && shieldSection.e) {
                count = sectionItems?.get(index)?.nodeList?.size ?: 0
            } else if (shieldSection.f) {
                rowIndex = if (shieldSection.d) index - 1 else index

                val cellProvider = shieldSection.o()
                count = cellProvider?.getRowHeight(rowIndex, shieldSection) ?: 0
            } else {
                count = sectionItems?.get(index)?.nodeList?.size ?: 0
            }

            cachedItemCounts.add(count)

        }

        shieldSection.n().addAll(cachedItemCounts)
        return false
    }

}
