/*
 * Callback contract through which DeviceScanner reports adapter power, connection state, discovery
 * progress and each found device, all as small integer codes except the device itself.
 */
package com.dianping.edmobile.bluetoothserver.listener;

import com.dianping.edmobile.bluetoothserver.BluetoothDeviceInfo;

public interface DiscoveryListener {
    void onBluetoothStateChanged(int i);

    void onConnectionStateChanged(int i);

    void onDeviceFound(BluetoothDeviceInfo bluetoothDeviceInfo);

    void onDiscoveryStateChanged(int i);
}
