package com.dianping.horai.printer;

/**
 * One print handed to the printer service: turns the service's {@link IHoraiPrintCallback} events
 * into the {@link PrinterCallback} events of the screen that asked for the print.
 */
public class PrintJob implements IHoraiPrintCallback {

    private final PrinterCallback callback;

    public PrintJob(PrinterCallback callback) {
        this.callback = callback;
    }

    public PrinterCallback getCallback() {
        return callback;
    }

    @Override
    public void onPrePrint(long id) {
        if (callback != null) {
            callback.onPrintStart(id);
            callback.onPrePrint(id);
        }
    }

    @Override
    public void onPrintLog(long id, String log) {
        if (callback != null) {
            callback.onPrintLog(id, log);
        }
    }

    @Override
    public void onPrintSuccess(long id) {
        if (callback != null) {
            callback.onPrintSuccess(id);
        }
    }

    @Override
    public void onPrintFinished(long id) {
        if (callback != null) {
            callback.onPrintEnd(id);
            callback.onPrintFinished(id);
        }
    }

    @Override
    public void onPrintFail(long id, HoraiPrinterException e) {
        if (callback != null) {
            callback.onPrintError(id, e);
            callback.onPrintFailure(id, e);
        }
    }
}
