/*
 * Immutable pair of a ShieldGAType and a business string. The constructor only offers its
 * arguments to PatchProxy and holds no other logic.
 */
package unnamed

import com.dianping.shield.monitor.ShieldGAType
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ShieldGAInfo(val type: ShieldGAType, val business: String) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(8616873348903468970L)
        }
    }

    init {
        if (PatchProxy.isSupport(arrayOf(type, business), this, changeQuickRedirect, 14880760)) {
            PatchProxy.accessDispatch(arrayOf(type, business), this, changeQuickRedirect, 14880760)
        }
    }

}
