/*
 * Holds only a mutable ChangeQuickRedirect slot, null until assigned, with no other members.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect

object ScrollViewTypeSwitchMap {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
