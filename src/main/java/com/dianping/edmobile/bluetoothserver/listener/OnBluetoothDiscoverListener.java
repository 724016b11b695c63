/*
 * Receives integer status updates for the adapter, for discovery and for the connection, plus each
 * device found while discovering.
 */
package com.dianping.edmobile.bluetoothserver.listener;

import com.dianping.edmobile.bluetoothserver.BluetoothServerDevice;

public interface OnBluetoothDiscoverListener {
    void onBlueToothStatusChanged(int status);

    void onDiscoverStatusChanger(int status);

    void onConnectStatusChanged(int status);

    void newFoundedDevice(BluetoothServerDevice device);
}
