/*
 * Print-job listener that logs start and finish at warn level. When a print fails with a
 * DISCONNECTED code, it reports that printer's address offline to PrinterStatusManager.
 */
package unnamed

import com.sankuai.meituan.print.service.PrintResultCode
import com.sankuai.merchant.platform.base.bluetooth.print.PrinterStatusManager

class PrinterStatusCallback : PrinterSettings {
    override fun onFinishPrint(printResult: PrintResult?) {
        // A null result is ignored entirely and is not even logged.
        if (printResult != null) {
            LogUtils8.warn("[PrinterStatus]:onFinishPrint $printResult")
            if (!printResult.success && PrintResultCode.DISCONNECTED == printResult.resultCode) {
                PrinterStatusManager.getLazyInstance().reportPrinterOffline(printResult.btAddress)
            }
        }
    }

    override fun onStartPrint() {
        LogUtils8.warn("[PrinterStatus]:onStartPrint")

    }
}
