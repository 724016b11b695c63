/*
 * Reports each discovered printer device plus Bluetooth, connection and discovery status changes
 * as integer codes.
 */
package com.dianping.znct.holy.printer.common.listener;

import com.dianping.znct.holy.printer.core.PrinterDevice;

public interface OnPrinterDiscoverListener {
    void newFoundedDevice(PrinterDevice printerDevice);

    void onBlueToothStatusChanged(int i);

    void onConnectStatusChanged(int i);

    void onDiscoverStatusChanger(int i);
}
