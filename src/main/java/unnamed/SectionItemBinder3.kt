/*
 * Fills a shield section from a section item. It sets f, installs a cell provider chosen by q,
 * creates h when it is absent, and copies w, x and y across through A, B and z. It returns false
 * unless PatchProxy dispatch supplies the result.
 */
package unnamed

import com.dianping.shield.utils.RangeRemoveableArrayList
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SectionItemBinder3:SectionItemHandler() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(3012298739627830658L)
        }

    }

    /**
     * When q is true, r gives the count and s is wrapped in LazyCellProvider. Otherwise the size
     * of a_4 gives the count, 0 when a_4 is null, and a_4 is wrapped in ListCellProvider.
     */
    override fun handleSection(sectionItem: com.dianping.shield.node.useritem.a, shieldSection: com.dianping.shield.node.cellnode.b): Boolean {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(
                    sectionItem,
                    shieldSection
                ), this, changeQuickRedirect, 5153396
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf<Any?>(
                    sectionItem,
                    shieldSection
                ),
                this,
                changeQuickRedirect,
                5153396) as Boolean
        }
        // 懒加载时使用声明的数量，否则使用单元列表的大小
        val itemCount =
            if (sectionItem.q) sectionItem.r else sectionItem.a_4?.size ?: 0
        shieldSection.f = true
        // C is called only when the chosen source is non-null; with a null source the section gets
        // no new provider here.
        if (sectionItem.q) {
            val data = sectionItem.s
            data?.let {
                shieldSection.C(LazyCellProvider(data))
            }
        } else {
            val cellItems = sectionItem.a_4
            cellItems?.let {
                shieldSection.C(ListCellProvider(it))
            }
        }
        // 按数量预留空位
        if (shieldSection.h == null) {
            // An existing h is left untouched. Otherwise, for example, itemCount 3 yields a list
            // of three nulls.
            shieldSection.h = RangeRemoveableArrayList(
                arrayOfNulls<BaseItemSection>(itemCount).asList()
            )
        }
        shieldSection.A(sectionItem.w)
        shieldSection.B(sectionItem.x)
        shieldSection.z(sectionItem.y)
        // Every path not taken over by PatchProxy returns false.
        return false
    }

}
