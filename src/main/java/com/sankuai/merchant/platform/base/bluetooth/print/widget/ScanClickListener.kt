/*
 * Adapts a View click into a PrinterGuideItemView.ScanListener call, ignoring which view was
 * clicked.
 */
package com.sankuai.merchant.platform.base.bluetooth.print.widget

import android.view.View

internal class ScanClickListener internal constructor(private val listener: PrinterGuideItemView.ScanListener) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.onScanClick()
    }
}
