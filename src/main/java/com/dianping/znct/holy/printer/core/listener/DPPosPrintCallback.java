/*
 * Callback contract for one print job, keyed by waiter order id: a pre-print notice, finish,
 * success and failure results, and log messages.
 */
package com.dianping.znct.holy.printer.core.listener;

import com.dianping.znct.holy.printer.core.model.PrintResult;

public interface DPPosPrintCallback {

    public void onPrePrint(long waiterOrderId);

    public void onPrintFinished(long waiterOrderId, PrintResult printResult);

    public void onPrintSuccess(long waiterOrderId, PrintResult printResult);

    public void onPrintFailed(long waiterOrderId, PrintResult printResult);

    public void onPrintLog(long waiterOrderId, String message);

}
