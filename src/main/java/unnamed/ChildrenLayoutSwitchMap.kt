/*
 * Holds an int lookup table indexed by ChildrenLayoutEventType ordinal.
 */
package unnamed

import com.dianping.maxnative.components.mclist.event.ChildrenLayoutEventType
import com.meituan.robust.ChangeQuickRedirect

class ChildrenLayoutSwitchMap {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val childrenLayoutEventTypeSwitchMap = IntArray(ChildrenLayoutEventType.values().size).also {
            it[ChildrenLayoutEventType.CHILDREN_LAYOUT.ordinal] = 1
        }
    }
}
