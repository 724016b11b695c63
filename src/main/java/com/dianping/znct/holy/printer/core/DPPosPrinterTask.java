/*
 * Describes a print job: its ID, its callback, and a factory for the service that runs it with a
 * given attempt quota.
 */
package com.dianping.znct.holy.printer.core;

import android.os.Handler;

import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;

public interface DPPosPrinterTask {

    String getPrintId();

    DPPosPrintCallback createCallBack();

    DPPosPrinterService createPrinterTask(Handler handler, DPPosPrinterService service, int attemptQuota);
}
