package com.dianping.znct.holy.printer.common.listener;

import com.dianping.znct.holy.printer.core.PrinterDevice;

/**
 * Told of each printer found while searching and of the search starting and ending; as an
 * OnPrinterDiscoverListener it also hears of Bluetooth switching and printer connection changes.
 */
public interface BluetoothDiscoverListener extends OnPrinterDiscoverListener {
    void newFoundedDevice(PrinterDevice printerDevice);

    void onDiscoverStatusChanger(int status);
}
