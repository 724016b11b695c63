/*
 * Shows the printer connection layout with the action bar hidden, and reports
 * "horai_printer_connect" as its page name.
 */
package com.dianping.horai.activity

import android.os.Bundle
import com.dianping.horai.common.R

class PrinterConnectActivity : BaseHoraiActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_printer_connect)
        hideActionBar()
    }

    override fun pageName(): String {
        return "horai_printer_connect"
    }
}
