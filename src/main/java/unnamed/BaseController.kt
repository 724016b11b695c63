/*
 * Abstract base for controllers tied to a BluetoothPrinter2, which subclasses drive through start
 * and stop.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class BaseController(@JvmField var controller: BluetoothPrinter2) {
    init {
        // Robust hot-patch hook
        val args = arrayOf<Any?>(controller)
        // No return follows the dispatch, so patched code runs in addition to normal construction.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6191670)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6191670)
        }
    }
    abstract fun start()
    abstract fun stop()
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
