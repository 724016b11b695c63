/*
 * Receives stage reports for print jobs, such as pre-print, log text, success, failure and finish,
 * each keyed by the job's id.
 */
package com.dianping.horai.printer

interface IHoraiPrintCallback {

    fun onPrePrint(id: Long)

    fun onPrintLog(id: Long, log: String)

    fun onPrintSuccess(id: Long)

    fun onPrintFinished(id: Long)


    fun onPrintFail(id: Long, e: HoraiPrinterException)
}
