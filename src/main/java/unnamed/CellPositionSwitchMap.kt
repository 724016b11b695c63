/*
 * Companion holds a nullable patch-redirect hook as a static field.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect

class CellPositionSwitchMap {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
