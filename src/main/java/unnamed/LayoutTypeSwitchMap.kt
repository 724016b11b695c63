/*
 * Keeps an IntArray sized to every LayoutType value; only LINEAR_FULL_FILL is set to 1, and all
 * others stay 0.
 */
package unnamed

import com.dianping.shield.node.useritem.LayoutType
import com.meituan.robust.ChangeQuickRedirect

// Maps LayoutType ordinals to switch branch numbers.
object LayoutTypeSwitchMap {
    @JvmField
    val mSwitchMap = IntArray(LayoutType.values().size)
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        mSwitchMap[LayoutType.LINEAR_FULL_FILL.ordinal] = 1
    }
}
