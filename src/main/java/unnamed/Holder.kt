/*
 * Holds only a nullable ChangeQuickRedirect, exposed to Java as a plain static field.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect

object Holder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
