/*
 * Thin entry points from app code to the printer library. initMyPrinterService sends the library's
 * CLog output to the app's code-log senders and then initializes PrinterManager. The three print
 * functions each build a one-shot task object and call print on it, while the last two functions
 * read a device name and the state straight from PrinterManager. Every top-level function first
 * offers its call to PatchProxy with the file-level changeQuickRedirect, and returns the
 * dispatched result instead when isSupport answers true.
 */
@file:JvmName("PrinterServiceManagerKt")

package com.dianping.horai.utils.printer

import android.bluetooth.BluetoothDevice
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

import com.dianping.horai.mapimodel.OQWStatisticalDataResponse
import com.dianping.horai.model.PrintInfo
import com.dianping.horai.model.PromotionPrinterData
import com.dianping.horai.printer.IHoraiPrintCallback
import com.dianping.horai.utils.app
import com.dianping.horai.utils.sendNovaCodeLog
import com.dianping.horai.utils.sendNovaCodeLogI
import com.dianping.util.AppUtils
import com.dianping.znct.holy.printer.core.PrinterManager
import com.dianping.znct.holy.printer.core.utils.CLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

fun initMyPrinterService(): Unit {
    if (PatchProxy.isSupport(arrayOf<Any?>(),null, changeQuickRedirect, true, "095f327467e05d97f23218a89bfdc476", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
        PatchProxy.accessDispatch(arrayOf<Any?>(),null, changeQuickRedirect, true, "095f327467e05d97f23218a89bfdc476", arrayOf<Class<*>>(), Void.TYPE)
    } else {
        // Only the main process enables CLog, installs the listener and initializes
        // PrinterManager; in any other process this function leaves the printer library untouched.
        if (AppUtils.isMainProcess(app())) {
            CLog.enable()
            // The listener routes the library's info messages to sendNovaCodeLogI and its error
            // messages to sendNovaCodeLog, passing class, sub-tag and message through unchanged.
            CLog.setCodeLogListener(object : CLog.CodeLogListener {
                // The anonymous listener has its own redirect field, so its i and e are checked
                // against this slot rather than the file-level one, with this and false passed to
                // PatchProxy instead of null and true.
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null

                override fun i(clazz: Class<*>, subTag: String, message: String) {
                    if (PatchProxy.isSupport(arrayOf<Any?>(clazz, subTag, message),this, changeQuickRedirect, false, "a1fdeff9803285968bd05f891179c2f4", 4611686018427387904L, arrayOf<Class<*>>(Class::class.java, String::class.java, String::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(clazz, subTag, message),this, changeQuickRedirect, false, "a1fdeff9803285968bd05f891179c2f4", arrayOf<Class<*>>(Class::class.java, String::class.java, String::class.java), Void.TYPE)
                    } else {
                        sendNovaCodeLogI(clazz, subTag, message)
                    }
                }
                override fun e(clazz: Class<*>, subTag: String, message: String) {
                    if (PatchProxy.isSupport(arrayOf<Any?>(clazz, subTag, message),this, changeQuickRedirect, false, "09a447b12b28e274cc2c15b7ddacf0a2", 4611686018427387904L, arrayOf<Class<*>>(Class::class.java, String::class.java, String::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatch(arrayOf<Any?>(clazz, subTag, message),this, changeQuickRedirect, false, "09a447b12b28e274cc2c15b7ddacf0a2", arrayOf<Class<*>>(Class::class.java, String::class.java, String::class.java), Void.TYPE)
                    } else {
                        sendNovaCodeLog(clazz, subTag, message)
                    }
                }
            })
            // Runs after the listener is set, so any CLog output produced during init already
            // reaches the app's code-log senders.
            PrinterManager.init(app())
        }
    }
}
/**
 * Builds a fresh OrderPrintTask for each call and starts it at once; info and callback may be null
 * and are handed to the task unchecked.
 */
fun printQueueOrder(activity: FragmentActivity, info: PrintInfo?, callback: IHoraiPrintCallback?): Unit {
    if (PatchProxy.isSupport(arrayOf<Any?>(activity, info, callback),null, changeQuickRedirect, true, "a64c770f1569658e296b5ccbe65041cc", 4611686018427387904L, arrayOf<Class<*>>(FragmentActivity::class.java, PrintInfo::class.java, IHoraiPrintCallback::class.java), Void.TYPE)) {
        PatchProxy.accessDispatch(arrayOf<Any?>(activity, info, callback),null, changeQuickRedirect, true, "a64c770f1569658e296b5ccbe65041cc", arrayOf<Class<*>>(FragmentActivity::class.java, PrintInfo::class.java, IHoraiPrintCallback::class.java), Void.TYPE)
    } else {
        val task: OrderPrintTask = OrderPrintTask(activity,info,callback)
        task.print()
    }
}
/**
 * Same pattern as printQueueOrder, but the host is a Fragment and the task is a
 * PromotionPrintTask; null data and a null callback are passed through as given.
 */
fun printQueuePromotion(fragment: Fragment, data: PromotionPrinterData?, callback: IHoraiPrintCallback?): Unit {
    if (PatchProxy.isSupport(arrayOf<Any?>(fragment, data, callback),null, changeQuickRedirect, true, "3ad9f00abe6fe0372ae0110c1aa094e8", 4611686018427387904L, arrayOf<Class<*>>(Fragment::class.java, PromotionPrinterData::class.java, IHoraiPrintCallback::class.java), Void.TYPE)) {
        PatchProxy.accessDispatch(arrayOf<Any?>(fragment, data, callback),null, changeQuickRedirect, true, "3ad9f00abe6fe0372ae0110c1aa094e8", arrayOf<Class<*>>(Fragment::class.java, PromotionPrinterData::class.java, IHoraiPrintCallback::class.java), Void.TYPE)
    } else {
        val task: PromotionPrintTask = PromotionPrintTask(fragment,data,callback)
        task.print()
    }
}
/**
 * Unlike the other two print paths, this one takes no UI host and builds TodayDataPrintTask with
 * the application object from app(); begindate and enddate are forwarded without parsing or
 * validation.
 */
fun printQueueTodayData(response: OQWStatisticalDataResponse?, begindate: String, enddate: String, callback: IHoraiPrintCallback?): Unit {
    if (PatchProxy.isSupport(arrayOf<Any?>(response, begindate, enddate, callback),null, changeQuickRedirect, true, "9cde67342c8cf17762fb30d0a2bb903a", 4611686018427387904L, arrayOf<Class<*>>(OQWStatisticalDataResponse::class.java, String::class.java, String::class.java, IHoraiPrintCallback::class.java), Void.TYPE)) {
        PatchProxy.accessDispatch(arrayOf<Any?>(response, begindate, enddate, callback),null, changeQuickRedirect, true, "9cde67342c8cf17762fb30d0a2bb903a", arrayOf<Class<*>>(OQWStatisticalDataResponse::class.java, String::class.java, String::class.java, IHoraiPrintCallback::class.java), Void.TYPE)
    } else {
        val task: TodayDataPrintTask = TodayDataPrintTask(app(),response,begindate,enddate,callback)
        task.print()
    }
}
/**
 * Returns whatever PrinterManager.getBluetoothDeviceName gives for the device; the redirect branch
 * casts the dispatched value to String.
 */
fun converBluetoothDeviceName(device: BluetoothDevice): String {
    return if (PatchProxy.isSupport(arrayOf<Any?>(device),null, changeQuickRedirect, true, "ec38a512a3b990dcfaba6bb5e7b0c6a2", 4611686018427387904L, arrayOf<Class<*>>(BluetoothDevice::class.java), String::class.java)) {
        PatchProxy.accessDispatch(arrayOf<Any?>(device),null, changeQuickRedirect, true, "ec38a512a3b990dcfaba6bb5e7b0c6a2", arrayOf<Class<*>>(BluetoothDevice::class.java), String::class.java) as String
    } else {
        PrinterManager.getBluetoothDeviceName(device)
    }
}
/**
 * Reports PrinterManager's current state as a raw Int with no mapping; the redirect branch casts
 * the dispatched value to Int.
 */
fun getPrintState(): Int {
    return if (PatchProxy.isSupport(arrayOf<Any?>(),null, changeQuickRedirect, true, "7283666606805a2a8bd652efab590487", 4611686018427387904L, arrayOf<Class<*>>(), Int::class.javaPrimitiveType!!)) {
        PatchProxy.accessDispatch(arrayOf<Any?>(),null, changeQuickRedirect, true, "7283666606805a2a8bd652efab590487", arrayOf<Class<*>>(), Int::class.javaPrimitiveType!!) as Int
    } else {
        PrinterManager.getState()
    }
}
/**
 * Redirect slot checked by every top-level function in this file; the listener built in
 * initMyPrinterService keeps its own separate slot.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null
