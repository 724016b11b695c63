package com.dianping.horai.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dianping.horai.common.R
import com.dianping.horai.utils.printer.PrinterTestTask
import com.dianping.znct.holy.printer.core.PrinterManager
import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback
import com.dianping.znct.holy.printer.core.model.PrintResult

/**
 * Receipt printer diagnosis: shows which printer is connected and prints a test slip on request,
 * showing whether it printed under printerResult.
 */
class CheckPrinterInfoFragment : HoraiBaseFragment() {

    override fun onBaseCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_check_printer_info_layout, container, false)
    }

    override fun initActionBar() {
        addActionBar("小票打印测试")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val root = view ?: return
        val resultView = root.findViewById<TextView>(R.id.printerResult)
        if (!PrinterManager.hasConnectedPrinter()) {
            resultView.text = "未连接打印机，请先连接打印机"
        } else {
            val device = PrinterManager.getBluetoothDevice(context)
            val name = if (device != null) PrinterManager.getBluetoothDeviceName(device) else PrinterManager.getConnectedPrinterType()
            resultView.text = "已连接打印机：$name"
        }
        root.findViewById<View>(R.id.printTestBtn).setOnClickListener {
            resultView.append("\r\n正在打印测试小票...")
            PrinterTestTask(activity, PrintCheckCallback(this, resultView)).print()
        }
    }

    private class PrintCheckCallback(val fragment: CheckPrinterInfoFragment, val resultView: TextView) : DPPosPrintCallback {
        override fun onPrePrint(waiterOrderId: Long) {
        }

        override fun onPrintFailed(waiterOrderId: Long, result: PrintResult) {
            show(result, "\r\n测试打印失败，请检查打印机")
        }

        override fun onPrintFinished(waiterOrderId: Long, result: PrintResult) {
        }

        override fun onPrintSuccess(waiterOrderId: Long, result: PrintResult) {
            show(result, "\r\n测试打印成功")
        }

        override fun onPrintLog(waiterOrderId: Long, message: String?) {
        }

        // A job of several parts reports once, for its first part.
        private fun show(result: PrintResult, text: String) {
            if (result.printIndex != 0) {
                return
            }
            fragment.runOnUIThread(Runnable {
                if (fragment.activity != null && fragment.isAdded) {
                    resultView.append(text)
                }
            })
        }
    }
}
