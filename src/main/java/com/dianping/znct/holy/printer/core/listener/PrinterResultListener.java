/*
 * Callback that reports whether every print succeeded or some failed.
 */
package com.dianping.znct.holy.printer.core.listener;

public interface PrinterResultListener {
    void onPrintAllSuccess();
    void onPrintSomeFail();
}
