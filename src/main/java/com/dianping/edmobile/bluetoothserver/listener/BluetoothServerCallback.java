/*
 * Callback contract that reports, per device address, a success, a failure with a code and
 * message, or received data.
 */
package com.dianping.edmobile.bluetoothserver.listener;

public interface BluetoothServerCallback {
    void onSuccess(String address, String errorCode);

    void onFailed(String address, String errorCode, String message);

    void OnReceiveData(String address, String data);
}
