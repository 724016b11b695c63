/*
 * Implements ObservableCallbacks and exposes a monitorName. The constructor sets monitorName to
 * "ShieldDefaultMonitor" when PatchProxy does not redirect construction to a patched body.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ShieldDefaultMonitor : ObservableCallbacks {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(529278763814665883L)
        }
    }

    lateinit var monitorName: String

    init {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 11834495)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 11834495)
        } else {
            monitorName = "ShieldDefaultMonitor"
        }
    }
}
