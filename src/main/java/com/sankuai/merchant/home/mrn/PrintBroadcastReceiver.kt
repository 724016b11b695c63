/*
 * Handles two printing broadcasts. The "check_wang_pos" action shows a print dialog only on a Wang
 * POS device. The "print_by_wang_pos" action parses the JSON in the "data" extra and hands its
 * text and copy count to PrinterHelper. Any exception is caught and logged with the action.
 */
package com.sankuai.merchant.home.mrn

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.app.FragmentActivity
import com.sankuai.merchant.platform.base.util.PrinterHelper
import org.json.JSONObject
import unnamed.LogUtils

class PrintBroadcastReceiver : BroadcastReceiver() {
    companion object {
        init {
            com.meituan.android.paladin.a.c(4533414257023600036L)
        }

    }

    override fun onReceive(context: Context?, intent: Intent?) {

        // Without an intent there is no action or extras to read, so nothing is done.
        if (intent == null) return
        val action = intent.action
        val source = intent.getStringExtra("source")
        val data = intent.getStringExtra("data")
        LogUtils.debugFormat("source = $source")
        try {
            if ("check_wang_pos" == action) {
                if (PrinterHelper.isWangposDevice()) {
                    LogUtils.debugFormat("当前设备为旺POS")
                    // The cast needs context to be a FragmentActivity; a null or other context
                    // throws, and the catch below logs it.
                    PrinterHelper.showPrintDialog(context as FragmentActivity)
                } else {
                    LogUtils.debug("当前设备不是旺POS")
                }
            } else if ("print_by_wang_pos" == action) {
                // Null or empty data skips printing silently. Malformed JSON makes the JSONObject
                // constructor throw, which is caught below.
                val isValid = !(data == null || data.isEmpty())
                if (isValid) {
                    val jsonObject = JSONObject(data)
                    val printInfo = jsonObject.optString("key_print_info", "")
                    val printTimes =
                        jsonObject.optInt("key_print_times", 2)
                    LogUtils.debugFormat("待打印的信息: $printInfo, 打印的次数: $printTimes")
                    PrinterHelper.printContent(printInfo, printTimes)
                }
            }
        } catch (e: Exception) {
            LogUtils.debug("mc event handle error ,event:$action")
        }
    }
}
