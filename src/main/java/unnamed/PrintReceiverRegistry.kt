/*
 * Registers and unregisters one shared PrintBroadcastReceiver with the application's
 * LocalBroadcastHelper for two string actions. Both calls use the printReceiver field, so
 * replacing it between them leaves the earlier receiver registered. Each call first defers to
 * PatchProxy when a redirect is supported.
 */
package unnamed

import android.content.IntentFilter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.home.mrn.PrintBroadcastReceiver

object PrintReceiverRegistry {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        com.meituan.android.paladin.a.c(-4305934982474932866L)
    }

    @JvmField
    var printReceiver: PrintBroadcastReceiver = PrintBroadcastReceiver()

    @JvmStatic
    fun register() {
        // These static calls pass null as the target to PatchProxy.
        val args = arrayOfNulls<Any>(0)
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7214978)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7214978)
            return
        }
        // The filter matches either action, so the receiver gets both.
        val intentFilter = IntentFilter("check_wang_pos")
        intentFilter.addAction("print_by_wang_pos")
        LocalBroadcastHelper.getInstance(ApplicationHolder.getApplication())
            .registerReceiver(printReceiver, intentFilter)
    }

    @JvmStatic
    fun unregister() {
        val args = arrayOfNulls<Any>(0)
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15564516)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15564516)
            return
        }
        LocalBroadcastHelper.getInstance(ApplicationHolder.getApplication())
            .unregisterReceiver(printReceiver)
    }
}
