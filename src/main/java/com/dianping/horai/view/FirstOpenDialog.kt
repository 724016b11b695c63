package com.dianping.horai.view

import android.content.Context
import com.dianping.horai.utils.DeviceUtils

/**
 * Shown on the queue page when it opens right after the setup guide: the queue is ready, and the
 * printer is the one thing left to connect, so it offers the printer connection page.
 */
class FirstOpenDialog(private val context: Context) {

    fun show() {
        val dialog = ConfirmDialog(context)
        dialog.setTitleText("排队设置已完成")
        dialog.setMessage("连接打印机后即可打印排队小票")
        dialog.setNegativeButton("稍后") {
            dialog.dismiss()
        }
        dialog.setPositiveButton("连接打印机") {
            DeviceUtils.openPage(context, "printerconnect")
            dialog.dismiss()
        }
        dialog.show()
    }
}
