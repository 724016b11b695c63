package com.dianping.znct.holy.printer.common.listener;

import com.dianping.znct.holy.printer.core.PrinterDevice;

/**
 * Told of each printer found while searching and of the search starting and ending.
 */
public interface BluetoothDiscoverListener {
    void newFoundedDevice(PrinterDevice printerDevice);

    void onDiscoverStatusChanger(int status);
}
