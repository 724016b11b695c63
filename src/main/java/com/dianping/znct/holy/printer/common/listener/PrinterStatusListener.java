/*
 * Receives Bluetooth, discovery and connection state changes as ints, plus each newly found
 * printer device.
 */
package com.dianping.znct.holy.printer.common.listener;

import com.dianping.znct.holy.printer.core.PrinterDevice;

public interface PrinterStatusListener {
    void onBlueToothStatusChanged(int state);

    void onDiscoverStatusChanger(int state);

    void newFoundedDevice(PrinterDevice device);

    void onConnectStatusChanged(int state);
}
