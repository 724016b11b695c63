package com.dianping.edmobile.bluetoothserver.listener;

/**
 * The outcome of connecting one Bluetooth device, keyed by its address.
 */
public interface ConnectListener {
    void onConnectFailed(String address, String errorCode, String message);

    void onConnected(String name, String address);

    void onDisconnected(String name, String address);
}
