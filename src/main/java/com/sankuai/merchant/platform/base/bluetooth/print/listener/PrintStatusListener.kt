/*
 * Receives print-job callbacks and logs when printing starts and finishes. It tells
 * PrinterManager2 to mark a printer offline when a job fails because the connection dropped.
 */
package com.sankuai.merchant.platform.base.bluetooth.print.listener

import com.meituan.android.paladin.b
import com.sankuai.meituan.print.service.PrintCallback2
import com.sankuai.meituan.print.service.PrintResult2
import com.sankuai.meituan.print.service.PrintResultCode
import com.sankuai.merchant.platform.base.bluetooth.print.PrinterManager2
import com.sankuai.merchant.platform.utils.LogUtils2

/**
 * 打印状态监听
 */
class PrintStatusListener : PrintCallback2 {

    companion object {
        init {
            b.a("9ea5d807fa5fa5c168168034382fc021")
        }
    }

    override fun onStartPrint() {
        LogUtils2.d("[PrinterStatus]:onStartPrint")
    }

    /**
     * A null result is ignored. Only a failed result whose code is DISCONNECTED reports its
     * btAddress as offline; other failures are just logged.
     */
    override fun onPrintResult(result: PrintResult2?) {
        result?.let {
            LogUtils2.d("[PrinterStatus]:onFinishPrint $result")
            if (!it.result) {
                if (PrintResultCode.DISCONNECTED == it.printResultCode) { //连接异常时标记为离线状态
                    PrinterManager2.instance().reportPrinterOffline(it.btAddress)
                }
            }
        }
    }
}
