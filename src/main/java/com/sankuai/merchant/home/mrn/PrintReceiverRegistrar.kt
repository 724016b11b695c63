/*
 * Keeps a single PrintBroadcastReceiver for the process and subscribes it to the local
 * "check_wang_pos" and "print_by_wang_pos" actions. unregisterPrintReceiver detaches that same
 * instance, so register and unregister calls are expected to come in pairs.
 */
package com.sankuai.merchant.home.mrn

import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import com.meituan.android.singleton.AppContextProvider

object PrintReceiverRegistrar {
    private var printReceiver: PrintBroadcastReceiver
    init {
        printReceiver = PrintBroadcastReceiver()
    }

    @JvmStatic
    fun registerPrintReceiver() {
        val intentFilter = IntentFilter("check_wang_pos")
        intentFilter.addAction("print_by_wang_pos")
        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).registerReceiver(printReceiver, intentFilter)
    }

    @JvmStatic
    fun unregisterPrintReceiver() {
        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).unregisterReceiver(printReceiver)
    }
}
