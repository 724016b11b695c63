/*
 * Keeps the printer's reported status in step with app and activity lifecycle events. On
 * construction it registers a ConnectionCallback with the shared PrinterStatusManager, so connect
 * and disconnect events report the printer online or offline. When the app returns to the
 * foreground or an activity pauses, syncPrinterConnection reads the manager's connection flag and
 * either marks the channel's connection false or reports the printer online. Channel and device id
 * are read from SdkConfig2 at the moment of each call, and going to the background only logs.
 */
package com.sankuai.merchant.platform.base.bluetooth.print.listener

import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.platform.base.bluetooth.print.PrinterStatusManager
import unnamed.ActivityLifecycleListener3
import unnamed.LogUtils8
import unnamed.PairCallback2
import unnamed.SdkConfig2

class PrinterLifeCycleListener : ActivityLifecycleListener3() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(-7699407086132981813L)
        }
    }

    init {
        val patchArgs = arrayOf<Any?>()
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 2582034)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 2582034)
        } else {
            // Registration happens once per instance, and the name is a fixed string, so every
            // instance registers under the same key.
            PrinterStatusManager.getLazyInstance().registerListener("PrinterLifeCycleListener", ConnectionCallback())
        }
    }

    private fun syncPrinterConnection() {
        val patchArgs = arrayOf<Any?>()
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 1928400)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 1928400)
            return
        }

        // Not connected: only the channel's connection is set to false, and the early return skips
        // the online report.
        if (!PrinterStatusManager.getLazyInstance().isPrinterConnected) {
            PrinterStatusManager.getLazyInstance().updateDeviceConnection(SdkConfig2.channel, false)
            return
        }
        // Connected: the online report carries both the channel and the device id.
        PrinterStatusManager.getLazyInstance().reportPrinterOnline(SdkConfig2.channel, SdkConfig2.deviceId)
    }

    override fun onAppForeground() {
        val patchArgs = arrayOf<Any?>()
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 10388148)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 10388148)
            return
        }

        LogUtils8.warn("PrinterLifeCycleListener :onAppBackToForeground")
        syncPrinterConnection()
    }

    /**
     * Runs the same sync as onAppForeground, so every activity pause re-checks the connection.
     */
    override fun onActivityPaused() {
        val patchArgs = arrayOf<Any?>()
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 4854395)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 4854395)
            return
        }

        LogUtils8.warn("PrinterLifeCycleListener :onAppFirstForeground")
        syncPrinterConnection()
    }

    override fun onAppBackground() {
        val patchArgs = arrayOf<Any?>()
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 14716715)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 14716715)
            return
        }

        // Nothing is reported here, so the status stays as it was at the last sync or callback.
        LogUtils8.warn("PrinterLifeCycleListener :onAppBackground")
    }

    /**
     * onFirst reports the printer online and onSecond reports it offline, each for the SdkConfig2
     * channel current at that moment.
     */
    class ConnectionCallback : PairCallback2 {
        override fun onFirst() {
            LogUtils8.warn("PrinterLifeCycleListener :onConnect ${SdkConfig2.channel}")
            PrinterStatusManager.getLazyInstance().reportPrinterOnline(SdkConfig2.channel, SdkConfig2.deviceId)
        }

        override fun onSecond() {
            LogUtils8.warn("PrinterLifeCycleListener :onDisconnect ${SdkConfig2.channel}")
            // The offline report passes only the channel, without the device id.
            PrinterStatusManager.getLazyInstance().reportPrinterOffline(SdkConfig2.channel)
        }

    }
}
