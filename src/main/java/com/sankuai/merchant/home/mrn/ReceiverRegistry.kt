/*
 * Holds one shared PrintBroadcastReceiver and attaches it to, or detaches it from, the
 * application's local broadcast bus for the actions check_wang_pos and print_by_wang_pos.
 * unregister removes the same instance that register added, so the two calls work as a pair on
 * this object's state. Before touching the bus, each call defers to a hot patch when PatchProxy
 * reports one.
 */
package com.sankuai.merchant.home.mrn

import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import com.meituan.android.paladin.PaladinResources
import com.meituan.android.singleton.ApplicationSingleton
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ReceiverRegistry {

    init {
        PaladinResources.record("f92d2d446be72b8d3d1313b6144076f3")
    }

    /**
     * register and unregister both read this field, so if it is reassigned between the two calls,
     * the first receiver stays attached.
     */
    @JvmField
    var receiver: PrintBroadcastReceiver = PrintBroadcastReceiver()

    // Set by the Robust hot-patch framework
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun register() {
        val patch = PatchProxy.isSupport(arrayOf(), null, changeQuickRedirect, 7214978)
        if (patch) {
            PatchProxy.accessDispatch(arrayOf(), null, changeQuickRedirect, 7214978)
            return
        }

        // The filter matches either action, so a single receiver handles both.
        val filter = IntentFilter("check_wang_pos")
        filter.addAction("print_by_wang_pos")
        LocalBroadcastManager.getInstance(ApplicationSingleton.getApplication()).registerReceiver(receiver, filter)
    }

    @JvmStatic
    fun unregister() {
        val patch = PatchProxy.isSupport(arrayOf(), null, changeQuickRedirect, 15564516)
        if (patch) {
            PatchProxy.accessDispatch(arrayOf(), null, changeQuickRedirect, 15564516)
            return
        }
        LocalBroadcastManager.getInstance(ApplicationSingleton.getApplication()).unregisterReceiver(receiver)
    }

}
