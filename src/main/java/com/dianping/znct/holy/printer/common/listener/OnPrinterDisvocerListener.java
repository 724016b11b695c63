/*
 * Callbacks for Bluetooth printer discovery: each found device, the end of a scan, adapter
 * power-state changes and the auto-connect result.
 */
package com.dianping.znct.holy.printer.common.listener;

import android.bluetooth.BluetoothDevice;

public interface OnPrinterDisvocerListener {

    void newFoundedDevice(BluetoothDevice newDevice);

    void onDiscoveryFinished();

    void onBluetoothStateOff();

    void onBluetoothStateOn();

    void onBluetoothStateTurningOff();

    void onAutoConnectSuccess();

    void onAutoConnectFailed();
}
