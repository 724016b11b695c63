/*
 * Listener for printer connection events: connect and disconnect success or failure, and
 * connecting in progress.
 */
package com.dianping.znct.holy.printer.core.listener;

public interface PrinterConnectStatusListener {

    void onPrinterConnectSuccess();

    void onPrinterConnectFailed();

    void onPrinterDisConnectSuccess();

    void onPrinterDisConnectFailed();

    void onPrinterConnecting();
}
