/*
 * Bluetooth printer setup screen: it gives the portrait base activity its layout resource and page
 * name, then sets the title text after the base onCreate runs.
 */
package com.dianping.horai.printer.activity

import android.os.Bundle
import com.dianping.horai.R
import com.dianping.horaibase.activity.BasePortraitActivity

class PrinterConnectActivity : BasePortraitActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_printer_connect
    }

    override fun pageName(): String {
        return "horai_printer_connect"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title().text = "蓝牙打印机设置"
    }
}
